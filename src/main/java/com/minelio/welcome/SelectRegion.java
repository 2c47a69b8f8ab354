/*
 * Lists every region that libphonenumber supports, each built from its abbreviation with English
 * and Chinese names and its calling code. The list is sorted by the name shown in the current
 * locale. Tapping a row hands that region back through RegionResult and closes the screen.
 * RegionResult sends only the abbreviation and rebuilds the full region when reading the result
 * intent, so both sides share createRegion. RegionPickerLauncher only names this class as the
 * screen to start.
 */
package com.minelio.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.minelio.custom.app.BaseAActivity;
import com.minelio.model.common.CountryCodeEngChnAbbr;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Region picker for phone numbers: every region libphonenumber knows, sorted by name. The chosen
 * region goes back through RegionResult.
 */
public class SelectRegion extends Activity {
    /**
     * Built once when the class loads, from the "CN" abbreviation.
     */
    public static final CountryCodeEngChnAbbr DEFAULT_REGION = createRegion("CN");

    private final List<CountryCodeEngChnAbbr> regions = new ArrayList<>();

    @NonNull
    static CountryCodeEngChnAbbr createRegion(@NonNull String abbr) {
        Locale locale = new Locale("", abbr);
        return new CountryCodeEngChnAbbr(locale.getDisplayCountry(Locale.ENGLISH),
                locale.getDisplayCountry(Locale.CHINESE), abbr,
                PhoneNumberUtil.getInstance().getCountryCodeForRegion(abbr));
    }

    /**
     * The Chinese name under a Chinese locale, the English name otherwise.
     */
    public static String getRegionName(@NonNull CountryCodeEngChnAbbr region) {
        // Compares only the language, so every Chinese-language default locale gets the Chinese
        // name, whatever its country.
        boolean chinese = Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
        return chinese ? region.getName_chn() : region.getName_eng();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The supported regions come back as an unordered set, which is why the list is sorted
        // afterwards.
        for (String abbr : PhoneNumberUtil.getInstance().getSupportedRegions()) {
            regions.add(createRegion(abbr));
        }
        Collections.sort(regions, new Comparator<CountryCodeEngChnAbbr>() {
            @Override
            public int compare(CountryCodeEngChnAbbr a, CountryCodeEngChnAbbr b) {
                // Plain String.compareTo orders by character code, not by locale-aware collation.
                return getRegionName(a).compareTo(getRegionName(b));
            }
        });
        List<String> labels = new ArrayList<>();
        for (CountryCodeEngChnAbbr region : regions) {
            // Each label is the shown name, a space, a plus and the calling code. Under an English
            // locale, "CN" gives "China +86".
            labels.add(getRegionName(region) + " +" + region.getCountry_code());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RegionResult result = new RegionResult();
                // Labels were built in the same order as regions, so the clicked row's position
                // indexes the matching region.
                result.region = regions.get(position);
                result.finishWithResult(SelectRegion.this, RESULT_OK);
                finish();
            }
        });
        setContentView(listView);
    }

    public static class RegionPickerLauncher extends BaseAActivity.ActivityLauncher {
        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return SelectRegion.class;
        }
    }

    /**
     * The region travels as its abbreviation and is rebuilt on reading.
     */
    public static class RegionResult extends BaseAActivity.ResultLauncher {
        private CountryCodeEngChnAbbr region;

        /**
         * A result intent without the "region" extra leaves the region null, and both getters then
         * return null.
         */
        public void readIntent(@NonNull Intent intent) {
            String abbr = intent.getStringExtra("region");
            region = abbr == null ? null : createRegion(abbr);
        }

        @Nullable
        public CountryCodeEngChnAbbr getRegion() {
            return region;
        }

        @Nullable
        public CountryCodeEngChnAbbr getCountryCode() {
            return region;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // The abbreviation is added only when the superclass returns a bundle and a region has
            // been set; otherwise the bundle goes back unchanged.
            Bundle bundle = super.getExtras();
            if (bundle != null && region != null) {
                bundle.putString("region", region.getAbbr());
            }
            return bundle;
        }
    }
}
