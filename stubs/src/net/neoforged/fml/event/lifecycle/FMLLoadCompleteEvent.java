// Stand-in for FML's FMLLoadCompleteEvent: work enqueued here runs after the event, on the loading thread.
package net.neoforged.fml.event.lifecycle;

import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLLoadCompleteEvent extends Event {
    private final List<Runnable> work;

    public FMLLoadCompleteEvent(List<Runnable> work) {
        this.work = work;
    }

    public void enqueueWork(Runnable runnable) { work.add(runnable); }
}
