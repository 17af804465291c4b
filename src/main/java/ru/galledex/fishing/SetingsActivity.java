/*
 * Shows the game's settings screen: a banner ad, labels and buttons in a custom font, and an
 * animated water image. Sound and vibration are 0/1 int flags in a private preferences file that
 * also holds the game's progress counters. onCreate and onResume read that file and give each
 * toggle button the btn_ok or btn_no background. Click listeners write changes back with apply().
 * The new-game button resets every key except bonus in the reload path, then calls onResume so the
 * toggles are repainted from the stored values.
 */
package ru.galledex.fishing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;
import com.yandex.mobile.ads.InterstitialAd;

public class SetingsActivity extends AppCompatActivity {
    ImageView imageView8;
    TextView textView1, textView2, textView3;
    Button button1, button2, button3, button4;
    // настройки
    private SharedPreferences mSettings;
    /**
     * Name of the private preferences file that every read and write in this class uses; each key
     * below is an int entry in it, and a missing entry reads as 0 here.
     */
    public static final String APP_PREFERENCES = "mysettings";
    private int mCounters;
    public static final String APP_PREFERENCES_COUNTERS = "counters";
    // Монеты
    private int mCoin;
    public static final String APP_PREFERENCES_COIN = "coin";
    // Наживка
    private int mBait1;
    public static final String APP_PREFERENCES_BAIT1 = "bait1";
    private int mBait2;
    public static final String APP_PREFERENCES_BAIT2 = "bait2";
    private int mBait3;
    public static final String APP_PREFERENCES_BAIT3 = "bait3";
    private int mBait4;
    public static final String APP_PREFERENCES_BAIT4 = "bait4";
    // Удочки
    private int mRod1;
    public static final String APP_PREFERENCES_ROD1 = "rod1";
    private int mRod2;
    public static final String APP_PREFERENCES_ROD2 = "rod2";
    // Настройки
    private int vib;
    /**
     * Stored as 1 for on and 0 for off; any other stored value matches no switch case, so the
     * button keeps its layout background and clicks on it change nothing.
     */
    public static final String APP_PREFERENCES_VIB = "vib";
    private int sound;
    public static final String APP_PREFERENCES_SOUND = "sound";
    private int bonus;
    public static final String APP_PREFERENCES_BONUS = "bonus";
    //рекалма yandex
    private AdView mAdView;
    /**
     * Field and interstitial block id are declared alongside the banner, but only the banner is
     * loaded on this screen.
     */
    private InterstitialAd mInterstitialAd;
    private static final String BLOCK_ID = "R-M-559149-2";
    private static final String BLOCK2_ID = "R-M-559149-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setings);
        // банер yandex
        mAdView = findViewById(R.id.banner_view);
        // The banner uses BLOCK2_ID at the fixed 320x50 size, and loadAd starts the request as
        // soon as the view is set up.
        mAdView.setBlockId(BLOCK2_ID);
        mAdView.setAdSize(AdSize.BANNER_320x50);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        // One Typeface from the app assets is shared by the three labels and four buttons;
        // createFromAsset throws if the font file is absent, which would stop onCreate here.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/abc.ttf");
        textView1.setTypeface(tf);
        textView2.setTypeface(tf);
        textView3.setTypeface(tf);
        button1.setTypeface(tf);
        button2.setTypeface(tf);
        button3.setTypeface(tf);
        button4.setTypeface(tf);
        // водные разводы
        imageView8 = findViewById(R.id.imageView8);
        // Starts the water animation on the image as soon as the screen is created.
        Animation waterwaves = AnimationUtils.loadAnimation(this, R.anim.waterwaves);
        imageView8.startAnimation(waterwaves);

        // настроки
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        mCounters  = mSettings.getInt(APP_PREFERENCES_COUNTERS, 0);
        mCoin = mSettings.getInt(APP_PREFERENCES_COIN, 0);
        mBait1 = mSettings.getInt(APP_PREFERENCES_BAIT1, 0);
        mBait2 = mSettings.getInt(APP_PREFERENCES_BAIT2, 0);
        mBait3 = mSettings.getInt(APP_PREFERENCES_BAIT3, 0);
        mBait4 = mSettings.getInt(APP_PREFERENCES_BAIT4, 0);
        mRod1 = mSettings.getInt(APP_PREFERENCES_ROD1, 0);
        mRod2 = mSettings.getInt(APP_PREFERENCES_ROD2, 0);
        vib = mSettings.getInt(APP_PREFERENCES_VIB, 0);
        sound = mSettings.getInt(APP_PREFERENCES_SOUND, 0);
        bonus = mSettings.getInt(APP_PREFERENCES_BONUS, 0);
        //обновляем кнопки
        switch (vib){
            case 0:     button2.setBackgroundResource(R.drawable.btn_no); break;
            case 1:     button2.setBackgroundResource(R.drawable.btn_ok); break;
        }
        switch (sound){
            case 0:     button1.setBackgroundResource(R.drawable.btn_no); break;
            case 1:     button1.setBackgroundResource(R.drawable.btn_ok); break;
        }
        //Слушатель звука
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the flag from the file instead of the field, so the toggle follows the
                // stored value; e.g. stored 0 leads to case 0, which writes 1 and shows btn_ok,
                // and the next click reads 1 and writes 0.
                mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                sound = mSettings.getInt(APP_PREFERENCES_SOUND, 0);
                switch (sound){
                    case 0:     // если выключено, то включаем
                        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSettings.edit();
                        button1.setBackgroundResource(R.drawable.btn_ok);
                        editor.putInt(APP_PREFERENCES_SOUND, 1);
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so the next click already reads the new value.
                        editor.apply();
                        break;
                    case 1:     // если включено, то выключаем
                        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = mSettings.edit();
                        button1.setBackgroundResource(R.drawable.btn_no);
                        editor2.putInt(APP_PREFERENCES_SOUND, 0);
                        editor2.apply();
                        break;
                }
            }
        });
        //Слушатель вибрации
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                // Same read-then-flip logic as the sound button, on the vibration key and button2.
                vib = mSettings.getInt(APP_PREFERENCES_VIB, 0);
                switch (vib){
                    case 0:     // если выключено, то включаем
                        // A 50 ms buzz gives feedback only when vibration is being switched on,
                        // and only on devices that report a vibrator.
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        if(v.hasVibrator()){
                            v.vibrate(50);
                        }
                        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSettings.edit();
                        button2.setBackgroundResource(R.drawable.btn_ok);
                        editor.putInt(APP_PREFERENCES_VIB, 1);
                        editor.apply();
                        break;
                    case 1:     // если включено, то выключаем
                        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = mSettings.edit();
                        button2.setBackgroundResource(R.drawable.btn_no);
                        editor2.putInt(APP_PREFERENCES_VIB, 0);
                        editor2.apply();
                        break;
                }
            }
        });
        //Слушатель новая игра
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mSettings.edit();
                // Starting state for a new game: counters 1, 100 coins, 10 of bait1 and none of
                // the others, rod1 at 1 and rod2 at 0, vibration and sound both on, bonus 0.
                editor.putInt(APP_PREFERENCES_COUNTERS, 1);
                editor.putInt(APP_PREFERENCES_COIN, 100);
                editor.putInt(APP_PREFERENCES_BAIT1, 10);
                editor.putInt(APP_PREFERENCES_BAIT2, 0);
                editor.putInt(APP_PREFERENCES_BAIT3, 0);
                editor.putInt(APP_PREFERENCES_BAIT4, 0);
                editor.putInt(APP_PREFERENCES_ROD1, 1);
                editor.putInt(APP_PREFERENCES_ROD2, 0);
                editor.putInt(APP_PREFERENCES_VIB, 1);
                editor.putInt(APP_PREFERENCES_SOUND, 1);
                editor.putInt(APP_PREFERENCES_BONUS, 0);
                editor.apply();
                // The toast shows the app_newgame string as confirmation; it uses the application
                // context so it does not depend on this activity.
                Toast.makeText(getApplicationContext(), getString(R.string.app_newgame), Toast.LENGTH_SHORT).show();
                // Calling onResume directly re-reads the file and repaints the toggles; since the
                // reset wrote 1 for vib and sound, both buttons end up with btn_ok.
                onResume();
            }
        });
        //Слушатель гугле плей
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the game's store page with ACTION_VIEW, leaving it to whichever installed
                // app handles the link; startActivity throws ActivityNotFoundException if no app
                // can.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=ru.galledex.fishing"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // настроки
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        mCounters  = mSettings.getInt(APP_PREFERENCES_COUNTERS, 0);
        mCoin = mSettings.getInt(APP_PREFERENCES_COIN, 0);
        mBait1 = mSettings.getInt(APP_PREFERENCES_BAIT1, 0);
        mBait2 = mSettings.getInt(APP_PREFERENCES_BAIT2, 0);
        mBait3 = mSettings.getInt(APP_PREFERENCES_BAIT3, 0);
        mBait4 = mSettings.getInt(APP_PREFERENCES_BAIT4, 0);
        mRod1 = mSettings.getInt(APP_PREFERENCES_ROD1, 0);
        mRod2 = mSettings.getInt(APP_PREFERENCES_ROD2, 0);
        vib = mSettings.getInt(APP_PREFERENCES_VIB, 0);
        sound = mSettings.getInt(APP_PREFERENCES_SOUND, 0);
        //обновляем кнопки
        switch (vib){
            case 0:     button2.setBackgroundResource(R.drawable.btn_no); break;
            case 1:     button2.setBackgroundResource(R.drawable.btn_ok); break;
        }
        switch (sound){
            case 0:     button1.setBackgroundResource(R.drawable.btn_no); break;
            case 1:     button1.setBackgroundResource(R.drawable.btn_ok); break;
        }

    }
}
