package parts.core;

import static org.junit.Assert.assertEquals;

import app.event.TaskChangeEvent;
import app.util.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens register in onCreate or onResume, perhaps more than once, and background tasks post
 * their results through AppUtils (TaskThread posts TaskChangeEvent for each page it finished).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusRegisterTest {

    public static class PageList {
        final List<String> changed = new ArrayList<>();

        @Subscribe
        public void onTaskChange(TaskChangeEvent event) {
            changed.add(event.task);
        }
    }

    @Test
    public void registeringTwiceDeliversOnceAndUnregisterStopsDelivery() {
        PageList list = new PageList();
        AppUtils.register(list);
        AppUtils.register(list);

        AppUtils.post(new TaskChangeEvent("/docs/a.jpg"));
        AppUtils.unregisterEvents(list);
        AppUtils.post(new TaskChangeEvent("/docs/b.jpg"));

        assertEquals(1, list.changed.size());
        assertEquals("/docs/a.jpg", list.changed.get(0));
    }
}
