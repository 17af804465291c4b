/*
 * A fishing game's store screen that shows the saved coin balance and two carousels, one of rods
 * and one of baits, and lets the player buy the bait whose card was bound last. onCreate reads the
 * balance and item counts from the "mysettings" preferences. Binding a bait card writes its price,
 * number and saved count into textView3, textView5 and textView4. The click handler on textView3
 * reads those values back, takes the price off the balance, adds one to the count and saves both.
 * The text views are the state that the adapter and the handler share, and onResume reloads the
 * balance.
 */
package ru.galledex.fishing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;
import com.yandex.mobile.ads.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

/**
 * The activity's own views, the bait adapter and the click handler all reach the text views
 * through these fields, so the inner adapters are non-static to get at them.
 */
public class StoreActivity extends AppCompatActivity{
    /**
     * Name of the preferences file. Every getSharedPreferences call in this class opens it with
     * MODE_PRIVATE.
     */
    public static final String APP_PREFERENCES = "mysettings";
    private SharedPreferences mSettings;
    /**
     * Key for the coin balance shown in textView. Bait keys 1 to 4 belong to bait cards at
     * positions 0 to 3, in that order.
     */
    public static final String APP_PREFERENCES_COIN = "coin";
    public static final String APP_PREFERENCES_BAIT1 = "bait1";
    public static final String APP_PREFERENCES_BAIT2 = "bait2";
    public static final String APP_PREFERENCES_BAIT3 = "bait3";
    public static final String APP_PREFERENCES_BAIT4 = "bait4";
    public static final String APP_PREFERENCES_ROD1 = "rod1";
    public static final String APP_PREFERENCES_ROD2 = "rod2";
    public static final String APP_PREFERENCES_COUNTERS = "counters";
    /**
     * Values loaded from preferences. Purchases change the text views and preferences, not these
     * fields, so mCoin is only assigned in onCreate and onResume.
     */
    private int mCoin;
    private int mBait1;
    private int mBait2;
    private int mBait3;
    private int mBait4;
    private int mRod1;
    private int mRod2;
    /**
     * textView shows the balance, textView3 shows the price and takes the purchase click,
     * textView4 shows the count of the current bait, and textView5 holds that bait's number, "1"
     * to "4".
     */
    TextView textView;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView6;
    private AdView mAdView; // Рекламный блок
    private static final String BLOCK_ID = "R-M-XXXXXX-2"; // Идентификатор рекламного блока
    private static final String BLOCK2_ID = "R-M-XXXXXX-1"; // Идентификатор рекламного блока
    private InterstitialAd mInterstitialAd; // Межстраничное объявление
    ImageView imageView2;
    ImageView imageView8;
    ImageView imagemap1;
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    /**
     * Center-item listeners ignore any position equal to this value, so it never reaches mPosition
     * as an index.
     */
    public static int INVALID_POSITION = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The carousels are attached before textView3, textView4 and textView5 are looked up. This
        // works because RecyclerView binds items during layout, which runs after onCreate returns,
        // and binding writes to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        mAdView = findViewById(R.id.banner_view);
        // The banner uses the second block ID at the fixed 320x50 size, and loading starts at once
        // with an empty request.
        mAdView.setBlockId(BLOCK2_ID);
        mAdView.setAdSize(AdSize.BANNER_320x50);
        final AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
        final HorizontalAdaptar horizontalAdaptar = new HorizontalAdaptar(this);
        final RecyclerView horizontalList = findViewById(R.id.list_horizontal);
        initRecyclerView(horizontalList, new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false), horizontalAdaptar);

        final HorizontalAdaptar2 horizontalAdaptar2 = new HorizontalAdaptar2(this);
        final RecyclerView horizontalList2 = findViewById(R.id.list_horizontal2);
        initRecyclerView2(horizontalList2, new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false), horizontalAdaptar2);

        textView = findViewById(R.id.textView);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        textView5 = findViewById(R.id.textView5);
        Typeface typeFacenum = Typeface.createFromAsset(getAssets(), "fonts/abc.ttf");
        Typeface typeFacenum2 = Typeface.createFromAsset(getAssets(), "fonts/abb.ttf");
        textView.setTypeface(typeFacenum);
        textView3.setTypeface(typeFacenum);
        textView4.setTypeface(typeFacenum);
        // getInt returns 0 for a missing key, so a first launch shows 0 coins and 0 of every bait.
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        mCoin = mSettings.getInt(APP_PREFERENCES_COIN,0);
        mBait1 = mSettings.getInt(APP_PREFERENCES_BAIT1,0);
        mBait2 = mSettings.getInt(APP_PREFERENCES_BAIT2,0);
        mBait3 = mSettings.getInt(APP_PREFERENCES_BAIT3,0);
        mBait4 = mSettings.getInt(APP_PREFERENCES_BAIT4,0);
        mRod1 = mSettings.getInt(APP_PREFERENCES_ROD1,0);
        mRod2 = mSettings.getInt(APP_PREFERENCES_ROD2,0);
        textView.setText(String.valueOf(mCoin));
        imageView8 = findViewById(R.id.imageView8);
        imageView2 = findViewById(R.id.imageView2);
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.waterwaves);
        imageView8.startAnimation(animation);

        // Покупка выбранной наживки: textView5 хранит номер наживки, textView3 — её цену
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i stays -1 for any text other than "1" to "4", and then no case below matches,
                // so the click does nothing. This covers textView5 before any bait card has been
                // bound.
                int i = -1;
                String baitNumber = (String) textView5.getText();
                switch (baitNumber) {
                    case "1":
                        i = 0;
                        break;
                    case "2":
                        i = 1;
                        break;
                    case "3":
                        i = 2;
                        break;
                    case "4":
                        i = 3;
                        break;
                }
                switch (i) {
                    case 0:
                        // The check uses the balance and price as text from the views, not mCoin.
                        // The price text comes from a storebaitprice string resource, so it must
                        // be a plain integer or parseInt throws NumberFormatException. Example:
                        // balance 120, price 50, count 3 gives balance 70 and count 4.
                        if (Integer.parseInt(textView.getText().toString()) >= Integer.parseInt(textView3.getText().toString())) {
                            textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) - Integer.parseInt(textView3.getText().toString())));
                            textView4.setText(String.valueOf(Integer.parseInt(textView4.getText().toString()) + 1));
                            // Both new values go through one editor and one apply, so they are
                            // saved together. apply writes to disk in the background, while the
                            // in-memory preferences change at once.
                            mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mSettings.edit();
                            editor.putInt(APP_PREFERENCES_COIN, Integer.parseInt(textView.getText().toString()));
                            editor.putInt(APP_PREFERENCES_BAIT1, Integer.parseInt(textView4.getText().toString()));
                            editor.apply();

                        }
                        else
                            Toast.makeText(getApplicationContext(), getString(R.string.app_nocoin), Toast.LENGTH_SHORT).show();
                        break;
                    // Same purchase as case 0 for the second bait. Only the preference key
                    // differs, and the same holds for cases 2 and 3 below.
                    case 1:
                        if (Integer.parseInt(textView.getText().toString()) >= Integer.parseInt(textView3.getText().toString())) {
                            textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) - Integer.parseInt(textView3.getText().toString())));
                            textView4.setText(String.valueOf(Integer.parseInt(textView4.getText().toString()) + 1));
                            mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mSettings.edit();
                            editor.putInt(APP_PREFERENCES_COIN, Integer.parseInt(textView.getText().toString()));
                            editor.putInt(APP_PREFERENCES_BAIT2, Integer.parseInt(textView4.getText().toString()));
                            editor.apply();

                        }
                        else
                            Toast.makeText(getApplicationContext(), getString(R.string.app_nocoin), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        if (Integer.parseInt(textView.getText().toString()) >= Integer.parseInt(textView3.getText().toString())) {
                            textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) - Integer.parseInt(textView3.getText().toString())));
                            textView4.setText(String.valueOf(Integer.parseInt(textView4.getText().toString()) + 1));
                            mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mSettings.edit();
                            editor.putInt(APP_PREFERENCES_COIN, Integer.parseInt(textView.getText().toString()));
                            editor.putInt(APP_PREFERENCES_BAIT3, Integer.parseInt(textView4.getText().toString()));
                            editor.apply();

                        }
                        else
                            Toast.makeText(getApplicationContext(), getString(R.string.app_nocoin), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        if (Integer.parseInt(textView.getText().toString()) >= Integer.parseInt(textView3.getText().toString())) {
                            textView.setText(String.valueOf(Integer.parseInt(textView.getText().toString()) - Integer.parseInt(textView3.getText().toString())));
                            textView4.setText(String.valueOf(Integer.parseInt(textView4.getText().toString()) + 1));
                            mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mSettings.edit();
                            editor.putInt(APP_PREFERENCES_COIN, Integer.parseInt(textView.getText().toString()));
                            editor.putInt(APP_PREFERENCES_BAIT4, Integer.parseInt(textView4.getText().toString()));
                            editor.apply();

                        }
                        else
                            Toast.makeText(getApplicationContext(), getString(R.string.app_nocoin), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Sets up the rod carousel. The zoom listener scales cards by their distance from the center,
     * and CenterScrollListener scrolls the nearest card to the center when a scroll stops.
     */
    private void initRecyclerView(RecyclerView list, CarouselLayoutManager layoutManager, final HorizontalAdaptar horizontalAdaptar) {
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(true);
        list.setAdapter(horizontalAdaptar);
        list.addOnScrollListener(new CenterScrollListener());

        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int adapterPosition) {
                // When a new card is centered, its mPosition entry gets one more in the tens digit
                // and keeps its units digit. Example: 1 becomes 11, then 21. notifyItemChanged
                // then rebinds that card, so the centered card's onBindViewHolder runs last.
                // adapterPosition must stay below 10, the length of mPosition.
                if (INVALID_POSITION != adapterPosition) {
                    final int position = horizontalAdaptar.mPosition[adapterPosition];
                    horizontalAdaptar.mPosition[adapterPosition] = (1 + position / 10) * 10 + (position % 10);
                    horizontalAdaptar.notifyItemChanged(adapterPosition);
                }
            }
        });
    }
    /**
     * Sets up the bait carousel in the same way. Here the rebind from notifyItemChanged matters
     * more: it makes the centered bait's binding rewrite the price, number and count views, which
     * makes that bait the purchase target.
     */
    private void initRecyclerView2(RecyclerView list, CarouselLayoutManager layoutManager, final HorizontalAdaptar2 horizontalAdaptar2) {
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(true);
        list.setAdapter(horizontalAdaptar2);
        list.addOnScrollListener(new CenterScrollListener());

        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int adapterPosition) {
                if (INVALID_POSITION != adapterPosition) {
                    final int position = horizontalAdaptar2.mPosition[adapterPosition];
                    horizontalAdaptar2.mPosition[adapterPosition] = (1 + position / 10) * 10 + (position % 10);
                    horizontalAdaptar2.notifyItemChanged(adapterPosition);
                }
            }
        });
    }
    /**
     * Adapter for the bait carousel. title and image are indexed by adapter position, so each must
     * have at least mItemsCount entries.
     */
    private final class HorizontalAdaptar2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Random mRandom = new Random();

        //Число присутствующих в коллекции элементов
        private int mItemsCount = 4;
        //Генерируемая адаптером коллекция цветов
        private final int[] mColors;
        /**
         * Counters per position, changed only by the center-item listener. Binding never reads
         * them.
         */
        private final int[] mPosition;
        //Коллекция с названиями наживок
        private final String[] title = {
                getString(R.string.storebait_1),
                getString(R.string.storebait_2),
                getString(R.string.storebait_3),
                getString(R.string.storebait_4)
        };
        //Коллекция с ссылками на изображения
        private final int[] image = {
                R.drawable.bait_1,
                R.drawable.bait_2,
                R.drawable.bait_3,
                R.drawable.bait_4
        };

        private Context context;
        LayoutInflater inflater;
        /**
         * Конструктор
         *
         * @param context активити, с которой будет связан адаптер
         */
        HorizontalAdaptar2(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Both arrays have 10 entries whatever the item count, and mPosition starts as 0 to 9.
            mColors = new int[10];
            mPosition = new int[10];
            for (int i = 0; i < 10; i++) {
                mColors[i] = Color.argb(255, mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
                mPosition[i] = i;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View view = inflater.inflate(R.layout.item_view2, null);
            return new RowNewsViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     final int position) {
            // The cast holds because onCreateViewHolder only returns RowNewsViewHolder2.
            RowNewsViewHolder2 rowNewsHolder = (RowNewsViewHolder2) holder;
            rowNewsHolder.cItem1.setText(title[position]);
            rowNewsHolder.picture.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), image[position], null));
            // Apart from filling the card, binding writes this bait's price, number and saved
            // count into the activity's views. Neighbouring cards are bound too, so the views show
            // whichever bait card was bound most recently. Positions above 3 would leave them
            // unchanged.
            switch (position) {
                case 0:
                    textView3.setText(R.string.storebaitprice_1);
                    textView5.setText("1");
                    // The count shown is the saved one, so a purchase stays shown after
                    // scrolling away and back.
                    textView4.setText(String.valueOf(mSettings.getInt(APP_PREFERENCES_BAIT1, 0)));
                    break;
                case 1:
                    textView3.setText(R.string.storebaitprice_2);
                    textView4.setText(String.valueOf(mSettings.getInt(APP_PREFERENCES_BAIT2, 0)));
                    textView5.setText("2");
                    break;
                case 2:
                    textView3.setText(R.string.storebaitprice_3);
                    textView4.setText(String.valueOf(mSettings.getInt(APP_PREFERENCES_BAIT3, 0)));
                    textView5.setText("3");
                    break;
                case 3:
                    textView3.setText(R.string.storebaitprice_4);
                    textView4.setText(String.valueOf(mSettings.getInt(APP_PREFERENCES_BAIT4, 0)));
                    textView5.setText("4");
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mItemsCount;
        }
    }
    /**
     * Adapter for the rod carousel, with two items. The second item's image is a locked variant,
     * and no purchase path exists for rods here.
     */
    private final class HorizontalAdaptar extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Random mRandom = new Random();

        //Число присутствующих в коллекции элементов
        private int mItemsCount = 2;
        //Генерируемая адаптером коллекция цветов
        private final int[] mColors;
        private final int[] mPosition;
        //Коллекция с названиями удочек
        private final String[] title = {
                getString(R.string.storerod_1),
                getString(R.string.storerod_2)
        };
        //Коллекция с ссылками на изображения
        private final int[] image = {
                R.drawable.rod_1,
                R.drawable.rod_2lock
        };
        private Context context;
        LayoutInflater inflater;
        /**
         * Конструктор
         *
         * @param context активити, с которой будет связан адаптер
         */
        HorizontalAdaptar(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mColors = new int[10];
            mPosition = new int[10];
            for (int i = 0; i < 10; i++) {
                mColors[i] = Color.argb(255, mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
                mPosition[i] = i;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View view = inflater.inflate(R.layout.item_view, null);
            return new RowNewsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     final int position) {
            // The cast holds because onCreateViewHolder only returns RowNewsViewHolder.
            RowNewsViewHolder rowNewsHolder = (RowNewsViewHolder) holder;
            rowNewsHolder.cItem1.setText(title[position]);
            rowNewsHolder.picture.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), image[position], null));
            // Binding a rod card also changes the activity's imageView2. Rod 0 sets the ok picture
            // and rod 1 the no picture, and the card bound last decides which one shows.
            switch (position) {
                case 0:
                    imageView2.setImageResource(R.drawable.btnbag_ok);
                    break;
                case 1:
                    imageView2.setImageResource(R.drawable.btnbag_no);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mItemsCount;
        }
    }

    /**
     * Holds the card's views, looked up once per holder. item_view must contain a TextView with id
     * c_item_1 and a CircleImageView with id profilePicture.
     */
    public static class RowNewsViewHolder extends RecyclerView.ViewHolder {
        //Переменные ViewHolder
        CircleImageView apraisorProfilePic;
        TextView cItem1;
        CircleImageView picture;

        public RowNewsViewHolder(View itemView) {
            super(itemView);
            cItem1 = itemView.findViewById(R.id.c_item_1);
            picture = itemView.findViewById(R.id.profilePicture);

        }
    }

    /**
     * Same lookups for bait cards, so item_view2 needs the same two ids and types.
     */
    public static class RowNewsViewHolder2 extends RecyclerView.ViewHolder {
        //Переменные ViewHolder
        CircleImageView apraisorProfilePic;
        TextView cItem1;
        CircleImageView picture;
        public RowNewsViewHolder2(View itemView) {
            super(itemView);
            cItem1 = itemView.findViewById(R.id.c_item_1);
            picture = itemView.findViewById(R.id.profilePicture);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        mCoin = mSettings.getInt(APP_PREFERENCES_COIN,0);
        textView.setText(String.valueOf(mCoin));
    }
}
