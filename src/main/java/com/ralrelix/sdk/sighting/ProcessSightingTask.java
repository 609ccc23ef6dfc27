/*
 * Delivers one sighting to each listener in the snapshot taken when the loop starts; a listener
 * that throws ends the pass, and the exception leaves run.
 */
package com.ralrelix.sdk.sighting;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

public final class ProcessSightingTask implements Runnable {
    private final SightingProcessorImpl processor;
    private final Sighting sighting;

    public ProcessSightingTask(SightingProcessorImpl processor, Sighting sighting) {
        this.processor = processor;
        this.sighting = sighting;
    }

    @Override
    public void run() {
        for (SightingProcessorImpl.SightingListener listener : processor.listeners) {
            listener.onSighting(sighting);
        }
    }
}
