package com.app.camviewer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyVLCPlayerTest {

    @Test
    public void fullHdReducesToSixteenByNine() {
        int divisor = MyVLCPlayer.findGCD(1920, 1080);
        assertEquals("16:9", 1920 / divisor + ":" + 1080 / divisor);
    }

    @Test
    public void aZeroSideGivesTheOther() {
        assertEquals(1080, MyVLCPlayer.findGCD(0, 1080));
        assertEquals(1920, MyVLCPlayer.findGCD(1920, 0));
        assertEquals(0, MyVLCPlayer.findGCD(0, 0));
    }
}
