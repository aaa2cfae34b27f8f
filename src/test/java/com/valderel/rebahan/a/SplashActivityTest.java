package com.valderel.rebahan.a;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valderel.rebahan.AppTest;
import com.valderel.rebahan.R;

import org.junit.Test;

public class SplashActivityTest extends AppTest {
    @Test
    public void launchesAndChecksTheServer() {
        SplashActivity splash = launch(SplashActivity.class, null);
        assertEquals("Selamat menikmati rebahan nya", ((TextView) splash.findViewById(R.id.statusSplash)).getText().toString());
    }
}
