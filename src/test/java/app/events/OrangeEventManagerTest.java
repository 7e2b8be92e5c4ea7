package app.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class OrangeEventManagerTest {

    @Test
    public void aMessageReachesEveryListenerPastAThrowingOneAndABlankOneReachesNone() {
        List<String> seen = new ArrayList<>();
        OrangeEventListener failing = event -> {
            throw new IllegalStateException("listener fault");
        };
        OrangeEventListener recording = event -> seen.add(event.getMessage());
        OrangeEventManager manager = OrangeEventManager.getInstance();
        manager.addListener(failing);
        manager.addListener(recording);
        try {
            manager.onOrangeEvent("xcmd");
            manager.onOrangeEvent(" \t");
            manager.onOrangeEvent(null);
            assertEquals(List.of("xcmd"), seen);
        } finally {
            manager.removeListener(failing);
            manager.removeListener(recording);
        }
    }
}
