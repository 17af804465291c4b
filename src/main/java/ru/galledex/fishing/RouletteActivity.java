/*
 * Runs a prize wheel. Holding the power button charges a counter on a background thread, and
 * releasing it spins the wheel. A claim button then adds the won coins to a total kept in shared
 * preferences. The charge thread posts the counter to a main-thread Handler that draws it on the
 * progress bar, and StartSpinner reads the same counter on release to pick the spin length.
 * StartSpinner picks the prize before the wheel turns, onAnimationEnd shows it and reveals the
 * claim button, and that button saves the new total and loads an interstitial ad that is shown
 * once loaded.
 */
package ru.galledex.fishing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdView;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

public class RouletteActivity extends AppCompatActivity implements Animation.AnimationListener {

    private ImageView powerButton;
    private Handler handler;
    /**
     * Charge level written by the hold thread. StartSpinner reads it on release to choose 3600,
     * 7200 or 10800 degrees.
     */
    private int count = 0;
    private long mSpinDuration;
    /**
     * Set on touch down and cleared on touch up or cancel; the hold thread loops only while it is
     * true, so clearing it ends that thread.
     */
    private boolean charging;
    private ProgressBar progressBar;
    private float mSpinDegrees;
    TextView textView3, textView, infoText;
    /**
     * Twelve prizes, one for each 30-degree slice of the wheel; index i covers random angles 30*i
     * to 30*i+29.
     */
    final int[] prizes = {5,8,15,7,11,14,18,11,15,18,20,50};
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private static final String BLOCK_ID = "R-M-559149-2";
    private static final String BLOCK2_ID = "R-M-559149-1";
    private int mCoin;
    private SharedPreferences mSettings;
    public static final String APP_PREFERENCES_COIN = "coin";
    /**
     * SelectActivity uses the same file and key names, so both screens read and write one coin
     * total.
     */
    public static final String APP_PREFERENCES = "mysettings";

    Button button;
    ImageView imageView5, buttonImage, powerLuch, wheelImageView;
    /**
     * Prize of the latest spin as text; StartSpinner sets it before the wheel turns, and the claim
     * button parses it as an int.
     */
    String prizeText = "N/A";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roulette);

        Typeface tf1 = Typeface.createFromAsset(getAssets(),"fonts/abc.ttf");

        textView3 = findViewById(R.id.textView3);
        textView = findViewById(R.id.textView);

        button = findViewById(R.id.button);
        imageView5 = findViewById(R.id.imageView5);
        powerLuch = findViewById(R.id.powerLuch);

        Animation waterWaves = AnimationUtils.loadAnimation(this,
                R.anim.waterwaves);
        Animation rotateluch = AnimationUtils.loadAnimation(this,
                R.anim.rotate_luch);

        imageView5.startAnimation(waterWaves);
        powerLuch.startAnimation(rotateluch);

        //шрифты
        textView3.setTypeface(tf1);
        textView.setTypeface(tf1);
        button.setTypeface(tf1);


        //чтение статистики
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        mCoin = mSettings.getInt(APP_PREFERENCES_COIN,0);


        textView.setText(String.valueOf(mCoin));

        //обработка кнопки и рисование залипания
        progressBar = findViewById(R.id.powerBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progress));
        // Created on the main thread in onCreate, so messages sent from the hold thread are
        // handled on the main thread, where the progress bar may be changed; arg1 carries the
        // charge level.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                progressBar.setProgress(msg.arg1);
                return false;
            }
        });

        powerButton = findViewById(R.id.powerButton);
        powerButton.setOnTouchListener(new PowerTouchListener());
        // A tap on buttonImage also spins the wheel, using whatever count the last hold left
        // behind.
        initSpinner();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setVisibility(View.INVISIBLE);
                textView3.setText(R.string.roulette_txt);
                // The new total is built from the number currently shown, not from mCoin, so
                // textView must hold a plain integer; for example, 40 shown plus an 8-coin prize
                // gives 48, which the next lines store.
                textView.setText(String.valueOf(Integer.parseInt(String.valueOf(textView.getText())) + Integer.parseInt(prizeText)));
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putInt(APP_PREFERENCES_COIN, Integer.parseInt(String.valueOf(textView.getText())));
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a later read of the same file in this process gets the new total.
                editor.apply();
                // Создание экземпляра InterstitialAd.
                mInterstitialAd = new InterstitialAd(RouletteActivity.this);
                // Установка идентификатора страничного блока, предназначенного для открытия в приложении.
                mInterstitialAd.setBlockId(BLOCK_ID);
                // Создание нового запроса на загрузку страничного рекламного объявления.
                AdRequest adRequest = new AdRequest.Builder().build();
                final InterstitialAd interstitialAd = mInterstitialAd;
                // The ad is shown from the load callback, so it appears only if loading succeeds;
                // a failed load shows nothing.
                mInterstitialAd.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener() {
                    public void onInterstitialLoaded() {
                        // Показ загруженного объявления.
                        interstitialAd.show();
                    }
                });
                // Загрузка страничного рекламного объявления.
                mInterstitialAd.loadAd(adRequest);
            }
        });
    }

    private void initSpinner() {
        wheelImageView = findViewById(R.id.imageWheel);
        buttonImage = findViewById(R.id.buttonImage);
        infoText = findViewById(R.id.info);

        buttonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartSpinner();
            }
        });
    }

    public void StartSpinner() {
        // The hold level picks the spin: below 30 gives ten turns in 5 s, 30 to 59 gives twenty
        // turns in 10 s, and 60 or more gives thirty turns in 15 s, because the later check
        // overrides the earlier one.
        mSpinDegrees = 3600;
        mSpinDuration = 5000;
        if(count >= 30) {
            mSpinDuration = 10000;
            mSpinDegrees = 7200;
        }
        if(count >= 60) {
            mSpinDuration = 15000;
            mSpinDegrees = 10800;
        }
        // The prize of an unclaimed spin is dropped, so the button hides until this spin ends.
        button.setVisibility(View.INVISIBLE);
        // randomDeg runs from 0 to 359 and is the only part of the final angle beyond whole turns,
        // so it alone decides the prize.
        int randomDeg = (int) Math.floor(Math.random() * 360);


        int numberOfPrizes = prizes.length;

        // Each slice spans 360/12 = 30 degrees; for example, randomDeg 95 gives 95/30 = 3, so the
        // prize is prizes[3] = 7, and the largest angle, 359, gives index 11.
        int curPrize = (randomDeg / (360 / numberOfPrizes)) % numberOfPrizes;
        prizeText = String.valueOf(prizes[curPrize]);


        // Rotates about the image centre, starting from 0 every time; fillAfter keeps the wheel at
        // its final angle until the next spin restarts it from 0.
        RotateAnimation rotateAnimation = new RotateAnimation(0, mSpinDegrees + randomDeg,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setDuration(mSpinDuration);
        // Routes start and end events to this activity, which updates the status text and reveals
        // the claim button when the wheel stops.
        rotateAnimation.setAnimationListener(this);
        rotateAnimation.setFillAfter(true);
        wheelImageView.startAnimation(rotateAnimation);

    }

    @Override
    public void onAnimationStart(Animation animation) {
        textView3.setText(R.string.roulette_rotate);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // prizeText here is the value chosen when this animation was started.
        textView3.setText(prizeText + " " + getString(R.string.roulette_coin));
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    private class PowerTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Reset so that each hold starts charging from zero.
                    charging = true;
                    count = 0;
                    // A new thread starts on each touch down and increments count about every 10
                    // ms, so holding for roughly 0.3 s reaches 30 and doubles the spin.
                    new Thread(new Runnable() {
                        public void run() {
                            while(charging) {
                                count++;
                                // On reaching 100 the thread waits 100 ms and wraps to 0 before
                                // posting, so posted values stay within 0 to 99 and the bar keeps
                                // cycling while the button is held.
                                if (count == 100) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    count = 0;
                                }
                                Message msg = new Message();
                                msg.arg1 = count;
                                handler.sendMessage(msg);
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                    // Returning true for ACTION_DOWN makes the view receive the matching up or
                    // cancel event.
                    return true;

                case MotionEvent.ACTION_UP:
                    charging = false;
                    // The spin uses whatever count the thread last reached.
                    StartSpinner();
                    return true;

                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture stops charging without spinning.
                    charging = false;
                    return true;
            }
            return false;
        }
    }
}
