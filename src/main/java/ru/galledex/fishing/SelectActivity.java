/*
 * Shows the map picker: a banner ad, the saved coin total, five map markers and buttons to the
 * store and to the game. Tapping a marker makes it the only one with the active image and pulse
 * animation, writes its number 1 to 5 into textSelmap and shows that map's description. The play
 * button passes textSelmap's text to GameActivity as the "send" extra, then loads an interstitial
 * ad that is shown once loaded. The coin total is read in onCreate and again in onResume, so it is
 * refreshed each time the screen comes back to the front.
 */
package ru.galledex.fishing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

public class SelectActivity extends AppCompatActivity  {

    ImageView imagemap1, imagemap2, imagemap3, imagemap4, imagemap5, imageView8;
    Button button1, button2, button3, button4;
    /**
     * textSelmap holds the chosen map number as text and is the value handed to GameActivity.
     */
    TextView textView, textView1, textView2, textView3, textSelmap;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private static final String BLOCK_ID = "R-M-559149-2";
    private static final String BLOCK2_ID = "R-M-559149-1";
    private int mCoin;
    private SharedPreferences mSettings;
    public static final String APP_PREFERENCES_COIN = "coin";
    /**
     * These names match RouletteActivity's, so both screens share one stored coin total.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_COUNTERS = "counters";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // The banner is configured and requested once per creation of this activity.
        mAdView = findViewById(R.id.banner_view);
        mAdView.setBlockId(BLOCK2_ID);
        mAdView.setAdSize(AdSize.BANNER_320x50);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        textView = findViewById(R.id.textView);
        textView2 = findViewById(R.id.textView2);
        textSelmap = findViewById(R.id.textSelmap);
        Typeface tf1 = Typeface.createFromAsset(getAssets(),"fonts/abc.ttf");

        textView.setTypeface(tf1);
        textView2.setTypeface(tf1);
        button1.setTypeface(tf1);
        button2.setTypeface(tf1);

        //чтение статистики
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // With no saved value yet, the total starts at 0.
        mCoin = mSettings.getInt(APP_PREFERENCES_COIN,0);


        textView.setText(String.valueOf(mCoin));


        imageView8 = findViewById(R.id.imageView8);
        imagemap1 = findViewById(R.id.imagemap1);
        imagemap2 = findViewById(R.id.imagemap2);
        imagemap3 = findViewById(R.id.imagemap3);
        imagemap4 = findViewById(R.id.imagemap4);
        imagemap5 = findViewById(R.id.imagemap5);

        Animation waterWaves = AnimationUtils.loadAnimation(this,
                R.anim.waterwaves);

        imageView8.startAnimation(waterWaves);

        Animation pointwaves = AnimationUtils.loadAnimation(this,
                R.anim.pointwaves);
        // Only marker 1 pulses at start; the other markers stay still until tapped.
        imagemap1.startAnimation(pointwaves);

        // Each marker handler follows one pattern: the tapped marker gets the active image and the
        // pulse, the other four get the locked image and no animation, its number goes into
        // textSelmap and its description into textView2. Adding a marker means updating every
        // handler.
        imagemap1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView2.setText(R.string.sel_map);
                imagemap1.setImageResource(R.drawable.pointer);
                imagemap2.setImageResource(R.drawable.pointer_lock);
                imagemap3.setImageResource(R.drawable.pointer_lock);
                imagemap4.setImageResource(R.drawable.pointer_lock);
                imagemap5.setImageResource(R.drawable.pointer_lock);
                textSelmap.setText("1");
                // Reloading the animation restarts the pulse from its beginning on every tap.
                Animation pointwaves = AnimationUtils.loadAnimation(v.getContext(),
                        R.anim.pointwaves);
                imagemap1.startAnimation(pointwaves);
                imagemap2.clearAnimation();
                imagemap3.clearAnimation();
                imagemap4.clearAnimation();
                imagemap5.clearAnimation();
            }
        });


        imagemap2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagemap2.setImageResource(R.drawable.pointer);
                imagemap1.setImageResource(R.drawable.pointer_lock);
                imagemap3.setImageResource(R.drawable.pointer_lock);
                imagemap4.setImageResource(R.drawable.pointer_lock);
                imagemap5.setImageResource(R.drawable.pointer_lock);
                // The digit written here is what button2 later sends to GameActivity.
                textSelmap.setText("2");
                textView2.setText(R.string.sel_map2);
                Animation pointwaves = AnimationUtils.loadAnimation(v.getContext(),
                        R.anim.pointwaves);
                imagemap2.startAnimation(pointwaves);

                imagemap1.clearAnimation();
                imagemap3.clearAnimation();
                imagemap4.clearAnimation();
                imagemap5.clearAnimation();
            }
        });

        imagemap3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagemap3.setImageResource(R.drawable.pointer);
                imagemap2.setImageResource(R.drawable.pointer_lock);
                imagemap1.setImageResource(R.drawable.pointer_lock);
                imagemap4.setImageResource(R.drawable.pointer_lock);
                imagemap5.setImageResource(R.drawable.pointer_lock);
                // Marker 3 is recorded as "3" for the game screen.
                textSelmap.setText("3");
                textView2.setText(R.string.sel_map3);
                Animation pointwaves = AnimationUtils.loadAnimation(v.getContext(),
                        R.anim.pointwaves);
                imagemap3.startAnimation(pointwaves);

                imagemap1.clearAnimation();
                imagemap2.clearAnimation();
                imagemap4.clearAnimation();
                imagemap5.clearAnimation();
            }
        });

        imagemap4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagemap4.setImageResource(R.drawable.pointer);
                imagemap2.setImageResource(R.drawable.pointer_lock);
                imagemap1.setImageResource(R.drawable.pointer_lock);
                imagemap3.setImageResource(R.drawable.pointer_lock);
                imagemap5.setImageResource(R.drawable.pointer_lock);
                // Marker 4 is recorded as "4" for the game screen.
                textSelmap.setText("4");
                textView2.setText(R.string.sel_map4);
                Animation pointwaves = AnimationUtils.loadAnimation(v.getContext(),
                        R.anim.pointwaves);
                imagemap4.startAnimation(pointwaves);

                imagemap1.clearAnimation();
                imagemap3.clearAnimation();
                imagemap2.clearAnimation();
                imagemap5.clearAnimation();
            }
        });

        imagemap5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagemap5.setImageResource(R.drawable.pointer);
                imagemap2.setImageResource(R.drawable.pointer_lock);
                imagemap1.setImageResource(R.drawable.pointer_lock);
                imagemap4.setImageResource(R.drawable.pointer_lock);
                imagemap3.setImageResource(R.drawable.pointer_lock);
                // Marker 5 is recorded as "5" for the game screen.
                textSelmap.setText("5");
                textView2.setText(R.string.sel_map5);
                Animation pointwaves = AnimationUtils.loadAnimation(v.getContext(),
                        R.anim.pointwaves);
                imagemap5.startAnimation(pointwaves);

                imagemap1.clearAnimation();
                imagemap3.clearAnimation();
                imagemap4.clearAnimation();
                imagemap2.clearAnimation();
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store on top of this screen; onResume refreshes the coin total when
                // the user returns.
                Intent intent = new Intent(v.getContext(), StoreActivity.class);
                v.getContext().startActivity(intent);}});


        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), GameActivity.class);

                // GameActivity receives the marker number as a string under "send"; if no marker
                // was tapped, it gets whatever text the layout gave textSelmap.
                intent.putExtra("send", String.valueOf(textSelmap.getText()));
                v.getContext().startActivity(intent);
                // Создание экземпляра InterstitialAd.
                mInterstitialAd = new InterstitialAd(SelectActivity.this);
                // Установка идентификатора страничного блока, предназначенного для открытия в приложении.
                mInterstitialAd.setBlockId(BLOCK_ID);
                // Создание нового запроса на загрузку страничного рекламного объявления.
                AdRequest adRequest = new AdRequest.Builder().build();
                final InterstitialAd interstitialAd = mInterstitialAd;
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

    @Override
    public void onResume() {
        super.onResume();
        //чтение статистики
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        mCoin = mSettings.getInt(APP_PREFERENCES_COIN,0);


        textView.setText(String.valueOf(mCoin));

    }
}
