package com.elsania.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elsania.VivaHost;
import com.elsania.Vivamain;
import com.elsania.data.SharedVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import vivaserver.VivaServer;

@RunWith(RobolectricTestRunner.class)
public class GameAndProfileTest {
    VivaServer server;

    @Before
    public void startServer() throws Exception {
        server = VivaServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    List<Map<String, String>> sent(String path) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : new ArrayList<Map<String, String>>(server.requests))
            if (r.get("path").equals(path))
                out.add(r);
        return out;
    }

    static String text(Vivamain viva, int id) {
        return ((TextView) viva.findViewById(id)).getText().toString();
    }

    @Test
    public void gameTabListsGamesAndARowOpensItsDetail() {
        final Vivamain viva = VivaHost.open();
        viva.findViewById(9003).performClick();
        final ListView games = (ListView) viva.findViewById(4002);
        VivaHost.await(() -> games.getAdapter() != null && games.getAdapter().getCount() == 2);
        assertEquals("2026-11-01", SharedVariable.getAdate(viva));
        View first = games.getAdapter().getView(0, null, games);
        View recycled = games.getAdapter().getView(1, first, games); // the list reuses the row for game 2
        recycled.performClick();
        VivaHost.awaitView(viva, 4102);
        VivaHost.await(() -> "Tiny Farm".equals(text(viva, 4102)));
        VivaHost.await(() -> "Grow a farm".equals(text(viva, 4110)));
    }

    @Test
    public void profileTabShowsMyInfoAndSavesTheGameFlagAndNickname() {
        final Vivamain viva = VivaHost.open();
        viva.findViewById(9004).performClick();
        VivaHost.awaitView(viva, 2003);
        VivaHost.await(() -> "Local Player".equals(text(viva, 2003)));
        CheckBox game = (CheckBox) viva.findViewById(2127);
        assertTrue(game.isChecked());
        game.setChecked(false);
        VivaHost.await(() -> sent("updateprofile").size() == 1);
        assertEquals("", sent("updateprofile").get(0).get("game"));
    }

    @Test
    public void nicknameWithABannedWordIsRefusedAndAnotherIsSaved() {
        final Vivamain viva = VivaHost.open();
        viva.findViewById(9004).performClick();
        VivaHost.await(() -> viva.findViewById(2003) != null && "Local Player".equals(text(viva, 2003)));
        viva.findViewById(2001).performClick();
        VivaHost.awaitView(viva, 2105);
        viva.findViewById(2105).performClick();
        VivaHost.awaitView(viva, 2109);
        ((EditText) viva.findViewById(2109)).setText("admin99");
        viva.findViewById(2110).performClick();
        VivaHost.await(() -> sent("restricted").size() == 1 && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("닉네임에 금지된 단어가 포함되어 있습니다.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertTrue(sent("updateprofile").isEmpty());

        ((EditText) viva.findViewById(2109)).setText("Hero");
        viva.findViewById(2110).performClick();
        VivaHost.await(() -> sent("updateprofile").size() == 1);
        assertEquals("Hero", sent("updateprofile").get(0).get("uname"));
    }

    @Test
    public void friendProfileFavoriteMarksAndUnmarksInterest() {
        final Vivamain viva = VivaHost.open();
        ListView feed = (ListView) viva.findViewById(1008);
        int cave = -1;
        for (int i = 0; i < feed.getAdapter().getCount(); i++)
            if ("Found a cave".equals(((com.elsania.data.FeedData) feed.getAdapter().getItem(i)).getMsg()))
                cave = i;
        VivaHost.row(viva, cave).findViewById(1011).performClick();
        VivaHost.await(() -> viva.findViewById(2144) != null);
        viva.findViewById(2133).performClick();
        VivaHost.await(() -> sent("allowconcern").size() == 1);
        assertEquals("r2", sent("allowconcern").get(0).get("fid"));
        VivaHost.await(() -> viva.findViewById(2133).isSelected());
        viva.findViewById(2133).performClick();
        VivaHost.await(() -> sent("denyconcern").size() == 1);
    }
}
