/*
 * Builds the news-category home screen: a language-dependent layout direction, an auto-cycling
 * image slider filled from a background fetch, fourteen category buttons and an optional banner
 * ad. onCreateView fixes the locale and inflates the layout, then onActivityCreated looks up the
 * views through the host activity, hides the slider card behind a shimmer placeholder and calls
 * init. init configures the slider, starts loadRSS, wires the buttons and loads the ad. loadRSS
 * fetches on a worker thread, then two seconds later reads the shared static
 * HTTPDataHandler.jsonArrays to fill the slider or hide it. Button clicks pass through a static
 * one-shot flag before opening ContentNewsActivity with a path and a label.
 */
package com.app.radiofardalivestream.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.app.radiofardalivestream.R;
import com.app.radiofardalivestream.SliderAdapterExample;
import com.app.radiofardalivestream.common.HTTPDataHandler;
import com.app.radiofardalivestream.models.SliderItem;
import com.app.radiofardalivestream.utilities.AdminPanelPref;
import com.app.radiofardalivestream.utilities.AdsPref;
import com.app.radiofardalivestream.utilities.GDPR;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fragment whose views are found through getActivity() rather than its own root view, so every
 * lookup depends on the layout already being part of the activity's hierarchy.
 */
public class FragmentCategoryNewsActivity extends Fragment {


    /**
     * Created fresh in each init call; loadRSS later hands it the parsed items through renewItems.
     */
    public SliderAdapterExample adapter;
    public SliderView sliderView;

    /**
     * Filled by getViews and wired by setOnClickListeners; each opens a different news category.
     */
    Button btn1;
    Button btn2;
    Button btn3;
    Button btn4;
    Button btn5;
    Button btn6;
    Button btn7;
    Button btn8;
    Button btn9;
    Button btn10;
    Button btn11;
    Button btn12;
    Button btn13;
    Button btn14;
    CardView crd;
    /**
     * Static, so one value is shared by every instance of this fragment; a click sets it false to
     * block further clicks, and init sets it back to true.
     */
    public static boolean canClickOnButtons=true;

    AdminPanelPref adminPanelPref;
/**
 * Shimmer placeholder that is shown while slider data is pending and hidden once loadRSS decides
 * whether the card is shown.
 */
ShimmerFrameLayout prg;
    private AdView adsView;
    AdsPref adsPref;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the exact value "fa" gives Persian and right-to-left; null, any other value, or an
        // exception in this block falls back to English and left-to-right.
        try {
            // App language
            if (ActivitySplash.language!=null && ActivitySplash.language.equals("fa")){
                Locale locale = new Locale("fa");
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.locale = locale;
                res.updateConfiguration(conf, dm);
                // Direction is set on the activity window's decor view, so it applies to the whole
                // screen and not only to this fragment.
                getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }else {
                Locale locale = new Locale("en");
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.locale = locale;
                res.updateConfiguration(conf, dm);
                getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }catch (Exception e){
            // Fallback repeats the English setup so the screen still gets a locale and a direction
            // if the first branch threw.
            Locale locale = new Locale("en");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            res.updateConfiguration(conf, dm);
            getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.layout_category_news, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both preference helpers need a live activity, so they are built here rather than in a
        // constructor.
        adminPanelPref = new AdminPanelPref(getActivity());
        adsPref = new AdsPref(getActivity());
        // Load MainScreen views
        crd = getActivity().findViewById(R.id.cv_slider_mainActivity);
        prg=getActivity().findViewById(R.id.prg);
        // Card starts hidden and the shimmer visible until loadRSS decides whether there are
        // slider items to show.
        crd.setVisibility(View.GONE);
        prg.setVisibility(View.VISIBLE);
        // Must run before init, which uses sliderView and the buttons that getViews assigns.
        getViews();

        // init default home page data
        init();

    }

    private void loadAdMobBannerAd(){
        // When the 300x250 banner flag is off, the ad view is neither looked up nor touched.
        if(adsPref.get_ENABLE_ADMOB_BANNER_ADS_300_250()){
            adsView = getActivity().findViewById(R.id.adView);


            adsView = getActivity().findViewById(R.id.adView);
            // Each request is built by GDPR.getAdRequest from the current activity.
            adsView.loadAd(GDPR.getAdRequest(getActivity()));

            // Load Ad
            adsView.loadAd(GDPR.getAdRequest(getActivity()));

            // The banner's visibility follows the load outcome: a failure hides it and a
            // successful load shows it; the other callbacks do nothing.
            adsView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() { }
                @Override
                public void onAdFailedToLoad(int i) { adsView.setVisibility(View.GONE); }
                @Override
                public void onAdLeftApplication() { }
                @Override
                public void onAdOpened() { }
                @Override
                public void onAdLoaded() {
                    // handle the banner ads
                    adsView.setVisibility(View.VISIBLE);
                }
            });


            adsView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() { }
                @Override
                public void onAdFailedToLoad(int i) {
                    adsView.setVisibility(View.GONE);
                }
                @Override
                public void onAdLeftApplication() { }
                @Override
                public void onAdOpened() { }
                @Override
                public void onAdLoaded() {
                    // handle banner ads
                    adsView.setVisibility(View.VISIBLE);

                }
            });
        }
    }


    /**
     * Sets up the slider and then starts the fetch, the click wiring and the ad load; any
     * exception is printed and the remaining steps are skipped.
     */
    public void init() {
        try {
            // load default slider images
            canClickOnButtons=true;
            // A new adapter each time, so a repeated init replaces the slider's earlier contents.
            adapter = new SliderAdapterExample(getActivity());
            sliderView.setSliderAdapter(adapter);
            sliderView.setIndicatorAnimation(IndicatorAnimations.THIN_WORM); //set indicator animation
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            // Auto-cycling moves one page every 8 seconds, to the right.
            sliderView.setScrollTimeInSec(8); //set scroll delay in seconds
            sliderView.setAutoCycle(true);
            sliderView.startAutoCycle();
            // Tapping an indicator dot jumps straight to that page.
            sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
                @Override
                public void onIndicatorClicked(int position) {
                    sliderView.setCurrentPagePosition(position);
                }
            });
            // loadRSS only schedules background work, so the listeners and the ad are set up while
            // the fetch is still running.
            loadRSS();
            setOnClickListeners();
            loadAdMobBannerAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }





    /**
     * Three stages: onPreExecute hides the slider and shows the shimmer on the UI thread,
     * doInBackground fetches off the UI thread, and onPostExecute schedules the slider update.
     */
    public void loadRSS() {
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {

                sliderView.setVisibility(View.GONE);
                prg.setVisibility(View.VISIBLE);
                crd.setVisibility(View.GONE);

            }
            @Override
            protected String doInBackground(String... params) {
                try {
                    // Any failure during the fetch is printed and swallowed, so onPostExecute
                    // always runs.
                    HTTPDataHandler hh = new HTTPDataHandler(getActivity());
                    hh.GetHTTPDataForCategoryNews();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The return value is not used; the items are read later from the static
                // HTTPDataHandler.jsonArrays.
                return "";
            }
            @Override
            protected void onPostExecute(String result) {


                try {

                    // The update runs 2000 ms later on the UI thread. The surrounding try covers
                    // only scheduling it, not the code inside run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // show images in the slider
                            List<SliderItem> sliderItemList = new ArrayList<>();
                            // Reads at most the first five entries. Each read has its own try, so
                            // an entry that is missing or lacks a field is skipped on its own:
                            // with three entries, indices 3 and 4 throw and the list ends with
                            // three items.
                            for(int y = 0; y<5; y++) {
                                SliderItem sliderItem = new SliderItem();
                                try {
                                    JSONObject newsItem = HTTPDataHandler.jsonArrays.getJSONObject(y);
                                    sliderItem.setDescription(newsItem.getString("title"));
                                    // The image URL sits at enclosure, then @attributes, then url;
                                    // if any level is missing the whole item is dropped, even
                                    // though its title was already read.
                                    sliderItem.setImageUrl(HTTPDataHandler.jsonArrays.getJSONObject(y).getJSONObject("enclosure").getJSONObject("@attributes").getString("url"));
                                    // Added only after both the title and the URL were read.
                                    sliderItemList.add(sliderItem);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // show news images
                            if (sliderItemList.isEmpty()) {
                                // hide slider view
                                sliderView.setVisibility(View.GONE);
                                // Reached when none of the five reads succeeded, for example when
                                // jsonArrays is still null; the slider, the card and the shimmer
                                // are all hidden.
                                prg.setVisibility(View.GONE);
                                crd.setVisibility(View.GONE);
                            }else {
                                // At least one item was parsed, so the slider and its card are
                                // shown and the shimmer is removed.
                                sliderView.setVisibility(View.VISIBLE);
                                // fill images in the slider view
                                adapter.renewItems(sliderItemList);
                                crd.setVisibility(View.VISIBLE);
                                prg.setVisibility(View.GONE);
                            }

                        }
                    }, 2000);




                }catch (Exception e) {
                    // hide slider images and its background cardview (crd)
                    sliderView.setVisibility(View.GONE);
                    crd.setVisibility(View.GONE);
                    prg.setVisibility(View.GONE);
                }
            }

        }.execute();
    }

    /**
     * Sends the path in the extra "btn_url_value" and the label in the extra "new_name" to
     * ContentNewsActivity.
     */
    private  void LoadData(String url,String name){

            Intent intent = new Intent(getActivity(), ContentNewsActivity.class);
            intent.putExtra("btn_url_value",url);
            intent.putExtra("new_name",name);
            // Launched through the static MyApplication.activity rather than this fragment, while
            // the intent itself is built from getActivity().
            MyApplication.activity.startActivity(intent);

    }
    /**
     * An overload with two String parameters, not Fragment's startActivity(Intent); each button
     * listener calls it.
     */
    public void startActivity(String url, String name) {
        LoadData(url,name);
    }


    /**
     * All fourteen handlers follow one pattern: if the shared flag is true, set it false and then
     * open the category with a fixed path and label. Between that and the next init call, further
     * taps on any button do nothing.
     */
    public void setOnClickListeners() {
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking and clearing the flag before starting the activity stops a quick second
                // tap from opening a second screen.
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    // The part after /limit/ is 20 here, 15 for btn2 to btn7 and 10 for btn8 to
                    // btn14.
                    startActivity("zrttpoeuoupo/limit/20","گزارش های خبری");
                }

            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("zrkimieuppmi/limit/15","خبر خوان");
                }

            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("zpoqie-kqp/limit/15","ایران");
                }

            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("zmoqpe$kqm/limit/15","جهان");
                }

            }
        });

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("zptimqe-opmi/limit/15","یادداشت و تحلیل");
                }

            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("z-oqmevgqm/limit/15","سیاسی");
                }

            }
        });

        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("z$oq_etgq_/limit/15","اجتماعی");
                }

            }
        });

        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("zrqpmeuupm/limit/10","اقتصادی");
                }

            }
        });

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("zriqyeugqy/limit/10","اقتصاد ایران");
                }

            }
        });

        btn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("zqqp_ekup_/limit/10","اقتصاد جهان");
                }

            }
        });

        btn11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("zyoq_eqgqy/limit/10","فرهنگ و هنر");
                }

            }
        });

        btn12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("zmvmmie$q_mm/limit/10","سلامت و تغذیه");
                }

            }
        });

        btn13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("zvoqyeogqt/limit/10","ورزش");
                }

            }
        });

        btn14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickOnButtons){
                    canClickOnButtons=false;
                    startActivity("z_oqmergq_/limit/10","دانش و فناوری");
                }

            }
        });

    }

    /**
     * Every view is looked up in the activity's hierarchy; an id that is not found leaves its
     * field null, and init then fails when it uses that field.
     */
    public void getViews() {
        // The slider must be assigned here before init configures it.
        sliderView = getActivity().findViewById(R.id.imageSlider);

        btn1 = getActivity().findViewById(R.id.btn1);
        btn2 = getActivity().findViewById(R.id.btn2);
        btn3 = getActivity().findViewById(R.id.btn3);
        btn4 = getActivity().findViewById(R.id.btn4);
        btn5 = getActivity().findViewById(R.id.btn5);
        btn6 = getActivity().findViewById(R.id.btn6);
        btn7 = getActivity().findViewById(R.id.btn7);
        btn8 = getActivity().findViewById(R.id.btn8);
        btn9 = getActivity().findViewById(R.id.btn9);
        btn10 = getActivity().findViewById(R.id.btn10);
        btn11 = getActivity().findViewById(R.id.btn11);
        btn12 = getActivity().findViewById(R.id.btn12);
        btn13 = getActivity().findViewById(R.id.btn13);
        btn14 = getActivity().findViewById(R.id.btn14);

    }
}
