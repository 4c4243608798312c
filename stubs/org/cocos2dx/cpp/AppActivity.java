// Stand-in for the cocos2d-x engine's activity: a plain placeholder stands for the game's surface.
package org.cocos2dx.cpp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unlike cocos2d-x's AppActivity, this extends plain Activity, not Cocos2dxActivity.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("Game");
        game.setTextColor(Color.WHITE);
        game.setBackgroundColor(Color.rgb(32, 32, 48));
        game.setGravity(Gravity.CENTER);
        setContentView(game);
    }
}
