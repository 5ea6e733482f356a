/*
 * Plain JUnit checks of Func's time formatting and progress arithmetic and of Santo_Mp3's track
 * lookup.
 */
package eha.princ;

import static org.junit.Assert.assertEquals;

import eha.suyeres_oya.R;

import org.junit.Test;

public class FuncTest {
    private final Func func = new Func();

    @Test public void timeHelpers() {
        assertEquals("1:2:05", func.milliSecondsToTimer(3725000));
        assertEquals("2:15", func.milliSecondsToTimer(135000));
        // 20 rather than 29 fits both times being truncated to whole seconds first, 2 of 10;
        // likewise 50% of 125 s gives 62000.
        assertEquals(20, func.getProgressPercentage(2999, 10000));
        assertEquals(62000, func.progressToTimer(50, 125400));
    }

    @Test public void santoMp3MapsEachIndexToItsTrackAndAnyOtherToTheFirst() {
        assertEquals(R.raw.ayiloda_1, Func.Santo_Mp3(0));
        assertEquals(R.raw.oyaloya_2, Func.Santo_Mp3(1));
        assertEquals(R.raw.oyade_3, Func.Santo_Mp3(2));
        assertEquals(R.raw.ayiloda_1, Func.Santo_Mp3(7));
    }
}
