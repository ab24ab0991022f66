/*
 * Calls DataLoader directly against the local Viva server and adds every DataLoaderEvent its
 * listener receives to a list, so tests can wait on the list's size. A login stores the SDK
 * configuration both for the main board and for the ending. Board requests answer with an ERROR
 * event until a login has returned a token.
 */
package com.elsania.VivaMainBoard.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsania.VivaHost;
import com.elsania.VivaMainBoard.event.DataLoaderEvent;
import com.elsania.VivaMainBoard.interfaces.ILoadDataEventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
    @Rule
    public final VivaHost.Server server = new VivaHost.Server();

    /**
     * JUnit builds a new test instance for each method, so the list starts empty; events from
     * every loader the test builds land here in arrival order.
     */
    final List<DataLoaderEvent> events = new ArrayList<DataLoaderEvent>();

    DataLoader loader() {
        DataLoader loader = new DataLoader();
        loader.setContext(RuntimeEnvironment.getApplication());
        loader.addListener(new ILoadDataEventListener() {
            public void onLoadData(DataLoaderEvent event) {
                events.add(event);
            }
        });
        return loader;
    }

    @Test
    public void loginStoresTheSdkConfigurationThatTheEndingReadsToo() {
        loader().login("g1", "");
        VivaHost.await(() -> events.size() == 1);
        assertEquals("LOGIN", events.get(0).DataType());
        assertTrue(((LoginData) events.get(0).getObj()).getToken().startsWith("tok-"));
        SDKConfigData board = SharedVariable.getSDKConfigData(RuntimeEnvironment.getApplication());
        // Both flags come from the seeded config, and the ending's own SharedVariable holds the
        // same configuration.
        assertTrue(board.isBoardEnable && board.isEndingEnable);
        assertEquals(SDKConfigData.PlatformType.ElsaNia, board.platformType);
        assertTrue(com.elsania.VivaEnding.data.SharedVariable.getSDKConfigData(RuntimeEnvironment.getApplication()).isEndingEnable);
    }

    @Test
    public void boardContentAndErrors() {
        DataLoader loader = loader();
        loader.getWidgetListMainBoard("");
        VivaHost.await(() -> events.size() == 1);
        // A request made without a login yields a single ERROR event whose object is the
        // login-required message.
        assertEquals("ERROR", events.get(0).DataType()); // not logged in
        assertEquals("로그인이 필요합니다.", events.get(0).getObj());

        loader.login("g1", "");
        VivaHost.await(() -> events.size() == 2);
        String token = ((LoginData) events.get(1).getObj()).getToken();
        loader.getWidgetListMainBoard(token);
        loader.getNoticeInMainBoard(token);
        // The widget and notice answers may arrive in either order, so the loop checks each event
        // by its type rather than its position.
        VivaHost.await(() -> events.size() == 4);
        for (DataLoaderEvent e : events.subList(2, 4)) {
            if (e.DataType().equals("GET_WIDGET_LIST_IN_MAINBOARD"))
                assertEquals(2, e.getData().size());
            else
                assertEquals("Welcome back to the island!", ((NoticeData) e.getObj()).noticeMessage);
        }
    }
}
