package com.elsania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.elsania.data.FeedData;
import com.elsania.data.SharedVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vivaserver.VivaServer;

@RunWith(RobolectricTestRunner.class)
public class VivamainTest {
    VivaServer server;

    @Before
    public void startServer() throws Exception {
        server = VivaServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void opensWithLoginTabbarAndTheHomeFeed() {
        Vivamain viva = VivaHost.open();
        assertTrue(SharedVariable.getToken(viva).startsWith("tok-"));
        assertEquals("소식", ((TextView) viva.findViewById(903)).getText().toString());
        ListView feed = (ListView) viva.findViewById(1008);
        FeedData first = null;
        for (int i = 0; i < feed.getCount() && first == null; i++)
            if (feed.getItemAtPosition(i) instanceof FeedData && !((FeedData) feed.getItemAtPosition(i)).isNotice())
                first = (FeedData) feed.getItemAtPosition(i);
        assertNotNull(first);
        assertEquals("First post", first.getMsg());
    }
}
