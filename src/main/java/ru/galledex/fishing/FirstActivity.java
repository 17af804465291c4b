/*
 * Main menu screen of the game. It shows the coin balance, loads a banner ad and schedules a
 * reminder broadcast to AlertReceiver one day ahead. Its buttons open the other screens, a rating
 * dialog, a share chooser or a five-step help walkthrough. Game state is a set of ints in a
 * private preferences file. onCreate reads that state, writes starting values on first launch and
 * offers a once-a-day coin bonus. onResume rereads only the coin count, so coins changed
 * elsewhere, or by the bonus dialog, appear when this screen is shown again.
 */
package ru.galledex.fishing;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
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
import com.yandex.mobile.ads.InterstitialEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class FirstActivity extends AppCompatActivity  {

    /**
     * button1 opens SelectActivity, button2 shows a toast, button3 opens RouletteActivity and
     * button4 opens SetingsActivity. button5 opens the rating dialog, button6 the share chooser
     * and button7 the help walkthrough.
     */
    Button button1, button2, button3, button4, button5, button6, button7;
    ImageView imageView3;
    /**
     * textView shows the coin balance. textDate holds today's day of the month, and its text is
     * parsed back to compare with the stored bonus day.
     */
    TextView textView, textView2, textDate;
    /**
     * Name of the preferences file and the keys of the ints stored in it; onCreate reads each key
     * with a default of 0.
     */
    public static final String APP_PREFERENCES = "mysettings";
    public static final String APP_PREFERENCES_COUNTERS = "counters";
    public static final String APP_PREFERENCES_COIN = "coin";
    public static final String APP_PREFERENCES_BAIT1 = "bait1";
    public static final String APP_PREFERENCES_BAIT2 = "bait2";
    public static final String APP_PREFERENCES_BAIT3 = "bait3";
    public static final String APP_PREFERENCES_BAIT4 = "bait4";
    public static final String APP_PREFERENCES_ROD1 = "rod1";
    public static final String APP_PREFERENCES_ROD2 = "rod2";
    public static final String APP_PREFERENCES_VIB = "vib";
    public static final String APP_PREFERENCES_SOUND = "sound";
    /**
     * Under this key the day of the month (1 to 31) on which the bonus was last offered is stored,
     * not an amount of coins.
     */
    public static final String APP_PREFERENCES_BONUS = "bonus";
    private SharedPreferences mSettings;
    /**
     * Copies of the stored ints. After onCreate only mCoin is read again, in onResume.
     */
    private int mCounters, mCoin, mBait1, mBait2, mBait3, mBait4, mRod1, mRod2, vib, sound, bonus;
    /**
     * Holds the interstitial from the latest tap on button1 or button4. Each such tap replaces it.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Ad unit ids: BLOCK_ID is used for the interstitials and BLOCK2_ID for the banner.
     */
    private static final String BLOCK_ID = "R-M-XXXXXX-2";
    private static final String BLOCK2_ID = "R-M-XXXXXX-1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Создание объекта AdView
        mAdView = findViewById(R.id.banner_view);

        // Загрузка баннера
        mAdView.setBlockId(BLOCK2_ID);
        // The banner size is fixed at 320x50 dp.
        mAdView.setAdSize(AdSize.BANNER_320x50);
        final AdRequest adrequest = new AdRequest.Builder().build();
        mAdView.loadAd(adrequest);

 // Создаем явный интент
        Intent intent = new Intent(FirstActivity.this, AlertReceiver.class);

        // Получаем менеджер будильников
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Назначаем уведомление через сутки
        am.set(AlarmManager.RTC_WAKEUP, new GregorianCalendar().getTimeInMillis()+24*60*60*1000, PendingIntent.getBroadcast(FirstActivity.this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // The alarm above uses request code 1 with FLAG_UPDATE_CURRENT. Each onCreate therefore
        // replaces the pending reminder and moves it to 86,400,000 ms (24 h) from now, instead of
        // adding another one.
        textView = findViewById(R.id.textView);
        textView2 = findViewById(R.id.textView2);
        textDate = findViewById(R.id.textDate);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        imageView3 = findViewById(R.id.imageView3);
        // The waterwaves animation runs on imageView3 from the moment the screen is created.
        Animation myanim = AnimationUtils.loadAnimation(FirstActivity.this, R.anim.waterwaves);
        imageView3.startAnimation(myanim);

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        // Each value falls back to 0 when its key is missing. On a fresh install this makes
        // mCounters 0, which selects the first-launch branch below.
        mCounters = mSettings.getInt(APP_PREFERENCES_COUNTERS, 0);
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
        textView.setText(String.valueOf(mCoin));

        // First launch: shows the help walkthrough, then stores the starting state: counters 1,
        // 100 coins, 10 of bait1, none of the other baits, rod1 = 1, rod2 = 0, vib and sound on
        // (1), and bonus 0.
        if (mCounters == 0) {
            helpshw();
            SharedPreferences.Editor editor = mSettings.edit();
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
            // The bonus day is 0, which is never a day of the month, so the bonus dialog below
            // also appears on the first launch.
            editor.putInt(APP_PREFERENCES_BONUS, 0);
            editor.apply();

            // apply() updates the in-memory preferences at once and writes to disk later, so this
            // read already returns 100 and the balance shows 100.
            mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

            mCoin = mSettings.getInt(APP_PREFERENCES_COIN, 0);
            textView.setText(String.valueOf(mCoin));
        }

        // Bonus
        SimpleDateFormat sdf = new SimpleDateFormat("d");
        // The pattern "d" gives the day of the month without a leading zero, e.g. "7" or "23", so
        // the text parses to an int.
        String dayOfMonth = sdf.format(Calendar.getInstance().getTime());
        textDate.setText(dayOfMonth);
        // Only the day number is compared. For example, stored 23 and today 24 offers the bonus. A
        // launch on the 23rd of a later month, with no launch in between, counts as already
        // offered.
        if(bonus != Integer.valueOf(textDate.getText().toString())) {
            SharedPreferences.Editor editor = mSettings.edit();
            // Today's day is saved before the dialog opens. Closing the dialog without pressing
            // save still uses up that day's bonus.
            editor.putInt(APP_PREFERENCES_BONUS, Integer.parseInt(textDate.getText().toString()));
            editor.apply();

                // Only save gets a click listener here; save2 and save3 receive just the font.
                final Dialog dialog = new Dialog(FirstActivity.this);
                dialog.setContentView(R.layout.bonus_dialog);
                dialog.setTitle(getString(R.string.set_rate));

                Button save3 = dialog.findViewById(R.id.save3);
                Button save2 = dialog.findViewById(R.id.save2);
                Button save = dialog.findViewById(R.id.save);
                Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/abc.ttf");
                save3.setTypeface(typeface2);
                save2.setTypeface(typeface2);
                save.setTypeface(typeface2);

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        SharedPreferences.Editor editor = mSettings.edit();
                        // Adds 100 to mCoin as it was read in onCreate (or 100 on first launch).
                        // For example, 250 is stored as 350.
                        editor.putInt(APP_PREFERENCES_COIN, mCoin+100);
                        editor.apply();
                        // Calling onResume here rereads the coin count and updates textView, so
                        // the new balance shows without leaving the screen.
                        onResume();
                    }
                });

                dialog.show();


        }


        // The custom font goes only to textView, textView2 and buttons 1 to 4. Buttons 5 to 7 keep
        // the layout's font.
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/abc.ttf");
        textView.setTypeface(typeface1);
        textView2.setTypeface(typeface1);
        button1.setTypeface(typeface1);
        button2.setTypeface(typeface1);
        button3.setTypeface(typeface1);
        button4.setTypeface(typeface1);

        // Opens RouletteActivity through the clicked view's context. No ad is loaded for this
        // button.
        button3.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), RouletteActivity.class);
                v.getContext().startActivity(intent);
            }
        });
        // The next screen is started first. The interstitial is requested afterwards and shown
        // whenever loading finishes, so it appears over that screen. Each tap replaces
        // mInterstitialAd with a new instance, and each listener shows the ad that it loaded.
        button4.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SetingsActivity.class);
                v.getContext().startActivity(intent);
                // Создание меж.рекламы
                mInterstitialAd = new InterstitialAd(FirstActivity.this);
                mInterstitialAd.setBlockId(BLOCK_ID);
                final AdRequest interstitialRequest = new AdRequest.Builder().build();

                // Слушатель меж.рекламы
                final InterstitialAd interstitialAd = mInterstitialAd;
                mInterstitialAd.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener() {
                    @Override
                    public void onInterstitialLoaded() {
                        interstitialAd.show();
                    }
                });

                // Загрузка меж.рекламы
                mInterstitialAd.loadAd(interstitialRequest);
            }
        });
        // Same flow as button4, but the screen opened first is SelectActivity. It uses the same
        // interstitial block id and replaces the same field.
        button1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SelectActivity.class);
                v.getContext().startActivity(intent);
                // Создание меж.рекламы
                mInterstitialAd = new InterstitialAd(FirstActivity.this);
                mInterstitialAd.setBlockId(BLOCK_ID);
                final AdRequest interstitialRequest = new AdRequest.Builder().build();

                // Слушатель меж.рекламы
                final InterstitialAd interstitialAd = mInterstitialAd;
                mInterstitialAd.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener() {
                    @Override
                    public void onInterstitialLoaded() {
                        interstitialAd.show();
                    }
                });

                // Загрузка меж.рекламы
                mInterstitialAd.loadAd(interstitialRequest);
            }
        });
        // Only shows the app_notfree message; nothing is opened or stored.
        button2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), getString(R.string.app_notfree), Toast.LENGTH_SHORT).show();
            }
        });
        // Builds a new rating dialog on every tap. cancel closes it and shows the app_norate
        // toast, save opens the game's store page, and save2 has no listener.
        button5.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                final Dialog dialog = new Dialog(v.getContext());
                dialog.setContentView(R.layout.rate_dialog);
                dialog.setTitle(getString(R.string.set_rate));

                Button save2 = dialog.findViewById(R.id.save2);
                Button save = dialog.findViewById(R.id.save);
                Button cancel = dialog.findViewById(R.id.cancel);
                Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/abc.ttf");
                save2.setTypeface(typeface2);
                save.setTypeface(typeface2);
                cancel.setTypeface(typeface2);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.app_norate), Toast.LENGTH_SHORT).show();
                    }
                });

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // An ACTION_VIEW intent for the store page URL, handled by whatever app
                        // the system picks for that link.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=ru.galledex.fishing"));
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });
        // Shares the store link as plain text. createChooser makes the user pick the target app on
        // every tap.
        button6.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_game));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=ru.galledex.fishing");
                startActivity(Intent.createChooser(intent, getString(R.string.app_game)));
            }
        });
        // Lets the user replay the same walkthrough that first launch shows.
        button7.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                helpshw();
            }
        });
    }

    /**
     * Shows a five-step help walkthrough by nesting click listeners. On each step, save closes the
     * current help_dialog and opens the next one, with images hlp_1 to hlp_5 and texts help_txt1
     * to help_txt5. save on step five only closes its dialog. Only save moves forward, so closing
     * a step any other way ends the walkthrough.
     */
    public void helpshw(){

        final Dialog dialog = new Dialog(FirstActivity.this);
        dialog.setContentView(R.layout.help_dialog);
        dialog.setTitle(getString(R.string.set_rate));

        Button save2 = dialog.findViewById(R.id.save2);
        Button save = dialog.findViewById(R.id.save);
        ImageView im1 = dialog.findViewById(R.id.imageView1);
        im1.setImageResource(R.drawable.hlp_1);
        save2.setText(R.string.help_txt1);
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/abc.ttf");
        save2.setTypeface(typeface2);
        save.setTypeface(typeface2);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This closes the step-one dialog. The new dialog declared next shadows the name
                // only from its own declaration onward.
                dialog.dismiss();

                // Each step declares its own final dialog, save, save2 and im1. Every inner
                // listener therefore closes its own step and not an earlier one.
                final Dialog dialog = new Dialog(FirstActivity.this);
                dialog.setContentView(R.layout.help_dialog);
                dialog.setTitle(getString(R.string.set_rate));

                Button save2 = dialog.findViewById(R.id.save2);
                Button save = dialog.findViewById(R.id.save);
                ImageView im1 = dialog.findViewById(R.id.imageView1);
                im1.setImageResource(R.drawable.hlp_2);
                save2.setText(R.string.help_txt2);
                Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/abc.ttf");
                save2.setTypeface(typeface2);
                save.setTypeface(typeface2);

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        final Dialog dialog = new Dialog(FirstActivity.this);
                        dialog.setContentView(R.layout.help_dialog);
                        dialog.setTitle(getString(R.string.set_rate));

                        Button save2 = dialog.findViewById(R.id.save2);
                        Button save = dialog.findViewById(R.id.save);
                        ImageView im1 = dialog.findViewById(R.id.imageView1);
                        im1.setImageResource(R.drawable.hlp_3);
                        save2.setText(R.string.help_txt3);
                        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/abc.ttf");
                        save2.setTypeface(typeface2);
                        save.setTypeface(typeface2);

                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                                final Dialog dialog = new Dialog(FirstActivity.this);
                                dialog.setContentView(R.layout.help_dialog);
                                dialog.setTitle(getString(R.string.set_rate));

                                Button save2 = dialog.findViewById(R.id.save2);
                                Button save = dialog.findViewById(R.id.save);
                                ImageView im1 = dialog.findViewById(R.id.imageView1);
                                im1.setImageResource(R.drawable.hlp_4);
                                save2.setText(R.string.help_txt4);
                                Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/abc.ttf");
                                save2.setTypeface(typeface2);
                                save.setTypeface(typeface2);

                                save.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();

                                        final Dialog dialog = new Dialog(FirstActivity.this);
                                        dialog.setContentView(R.layout.help_dialog);
                                        dialog.setTitle(getString(R.string.set_rate));

                                        Button save2 = dialog.findViewById(R.id.save2);
                                        Button save = dialog.findViewById(R.id.save);
                                        ImageView im1 = dialog.findViewById(R.id.imageView1);
                                        im1.setImageResource(R.drawable.hlp_5);
                                        save2.setText(R.string.help_txt5);
                                        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/abc.ttf");
                                        save2.setTypeface(typeface2);
                                        save.setTypeface(typeface2);

                                        // The last step: save only closes the dialog, and no
                                        // further step is built.
                                        save.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                                dialog.show();
                            }
                        });
                        dialog.show();
                    }
                });
                dialog.show();
            }
        });
        dialog.show();
    }

    /**
     * Runs each time the screen comes to the front, including on return from the screens the
     * buttons open. The bonus dialog's save also calls it directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Fetches the preferences again and reads only the coin count. The other cached fields are
        // not refreshed here.
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        mCoin = mSettings.getInt(APP_PREFERENCES_COIN, 0);
        textView.setText(String.valueOf(mCoin));
    }

}
