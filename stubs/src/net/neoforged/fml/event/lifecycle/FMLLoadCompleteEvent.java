// Stand-in for FML's FMLLoadCompleteEvent: enqueued work runs after the event.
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
