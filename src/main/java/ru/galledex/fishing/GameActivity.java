package ru.galledex.fishing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * Fishing screen, opened by SelectActivity with the map number "1" to "5" in the "send" extra.
 * Each cast uses one bait, the best one still held, and the catch is added to the coins.
 */
public class GameActivity extends AppCompatActivity {
    ImageView imageView8;
    TextView textView, textView2, textView3, textView4;
    Button button1;
    /**
     * The same file and key names as the other screens, which read and write the same stock.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_COIN = "coin";
    public static final String APP_PREFERENCES_VIB = "vib";
    public static final String APP_PREFERENCES_SOUND = "sound";
    // Ключи наживки, от 1 до 4
    public static final String[] APP_PREFERENCES_BAIT = {"bait1", "bait2", "bait3", "bait4"};
    private final int[] mapText = {R.string.sel_map, R.string.sel_map2, R.string.sel_map3, R.string.sel_map4, R.string.sel_map5};
    private SharedPreferences mSettings;
    private final Random mRandom = new Random();
    private int mMap;
    private ToneGenerator mTone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        textView = findViewById(R.id.textView);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        button1 = findViewById(R.id.button1);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/abc.ttf");
        textView.setTypeface(tf);
        textView2.setTypeface(tf);
        textView3.setTypeface(tf);
        textView4.setTypeface(tf);
        button1.setTypeface(tf);
        // водные разводы
        imageView8 = findViewById(R.id.imageView8);
        Animation waterwaves = AnimationUtils.loadAnimation(this, R.anim.waterwaves);
        imageView8.startAnimation(waterwaves);

        // Номер карты от 1 до 5
        mMap = Integer.parseInt(getIntent().getStringExtra("send"));
        textView2.setText(mapText[mMap - 1]);
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        showStock();
        mTone = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);

        //Слушатель заброса
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The best bait held goes first: bait 4 down to bait 1.
                int bait = 4;
                while (bait > 0 && mSettings.getInt(APP_PREFERENCES_BAIT[bait - 1], 0) == 0) {
                    bait--;
                }
                if (bait == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.app_nobait), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A fish is worth 1 to 10 coins, times the bait number and the map number.
                int fish = (1 + mRandom.nextInt(10)) * bait * mMap;
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putInt(APP_PREFERENCES_COIN, mSettings.getInt(APP_PREFERENCES_COIN, 0) + fish);
                editor.putInt(APP_PREFERENCES_BAIT[bait - 1], mSettings.getInt(APP_PREFERENCES_BAIT[bait - 1], 0) - 1);
                editor.apply();
                textView3.setText("+" + fish);
                showStock();
                if (mSettings.getInt(APP_PREFERENCES_VIB, 0) == 1) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (v.hasVibrator()) {
                        v.vibrate(50);
                    }
                }
                if (mSettings.getInt(APP_PREFERENCES_SOUND, 0) == 1) {
                    mTone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
                }
            }
        });
    }

    /**
     * Shows the saved coins and all baits left.
     */
    private void showStock() {
        int baits = 0;
        for (String key : APP_PREFERENCES_BAIT) {
            baits += mSettings.getInt(key, 0);
        }
        textView.setText(String.valueOf(mSettings.getInt(APP_PREFERENCES_COIN, 0)));
        textView4.setText(String.valueOf(baits));
    }
}
