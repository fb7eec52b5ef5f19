/*
 * Lets the user pick author province, city and type filters and returns them to the caller.
 * linkUiVar binds the views and starts two requests; their callbacks parse the returned JSON into
 * spinner options, and each list starts with a "0" placeholder. Selection listeners keep
 * currentProvince, currentCity and currentType matched to the spinners, and the city list is
 * swapped whenever the province changes. Submit puts the three values into the result intent and
 * finishes the activity.
 */
package com.welvovel.modules.information;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.objects.SpinnerOption;
import com.google.gson.reflect.TypeToken;
import com.zalritor.utils.JSONUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class InformationSearchActivity extends FLActivity  {

    @Bind(R.id.spn_author_province)
    Spinner spnAuthorProvince;

    @Bind(R.id.spn_author_city)
    Spinner spnAuthorCity;

    @Bind(R.id.spn_author_type)
    Spinner spnAuthorType;

    @Bind(R.id.btn_reset)
    Button btnReset;

    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Dropdown layout for all three spinner adapters. It is set in the instance initializer at the
     * end of the class, which runs during construction, before linkUiVar can build any adapter.
     */
    private int spinnerDropdownStyle;
    /**
     * Selected filter values; each is "0" until a choice is made, and onSubmitClicked returns
     * them.
     */
    private String currentProvince = "0";
    private String currentCity = "0";
    private String currentType = "0";
    private List<SpinnerOption> listProvince;
    /**
     * City options keyed by province id, plus the key "0" for the placeholder province, whose only
     * city entry is the placeholder.
     */
    private Map<String, List<SpinnerOption>> mapCity;
    private List<SpinnerOption> listType;
    private ArrayAdapter<SpinnerOption> adapterProvince;
    private ArrayAdapter<SpinnerOption> adapterCity;
    private ArrayAdapter<SpinnerOption> adapterType;

    /**
     * Handles the region list. Both a fresh success and a cached response (isCache true) rebuild
     * the province and city spinners, so they can be built twice. Failures go only to CallBack's
     * own handling.
     */
    private CallBack authorRegionCallback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            initAuthorRegionSpinner(status, msg, data);
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
        }

        @Override
        public void onResponse(int status, String msg, String data, @NonNull boolean isCache, String failureMessage) {
            super.onResponse(status, msg, data, isCache, failureMessage);
            if (isCache) {
                initAuthorRegionSpinner(status, msg, data);
            }
        }
    };
    /**
     * Follows the same pattern for author types: success or cached data rebuilds the type spinner.
     */
    private CallBack authorTypeCallback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            initAuthorTypeSpinner(status, msg, data);
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
        }

        @Override
        public void onResponse(int status, String msg, String data, @NonNull boolean isCache, String failureMessage) {
            super.onResponse(status, msg, data, isCache, failureMessage);
            if (isCache) {
                initAuthorTypeSpinner(status, msg, data);
            }

        }
    };


    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_information_search);
        ButterKnife.bind(this);
        // The two requests are independent and either may finish first, because each callback
        // touches only its own spinners.
        new Api(authorRegionCallback, this).getAuthorRegionList();
        new Api(authorTypeCallback, this).getAuthorTypeList();
    }


    private void initAuthorRegionSpinner(int status, String msg, String data) {
        ArrayList<Region> regions = JSONUtils.fromJson(data, new TypeToken<ArrayList<Region>>() {
        });
        listProvince = new ArrayList<>();
        listProvince.add(new SpinnerOption("0", "选择专家省份"));
        List<SpinnerOption> listCity = new ArrayList<>();
        listCity.add(new SpinnerOption("0", "选择专家城市"));
        mapCity = new Hashtable<>();
        mapCity.put("0", listCity);
        // Each region id becomes its string key (id 12 becomes "12") and gets its own city list
        // that starts with the placeholder. Province selection later looks the list up by that
        // key.
        for (int i = 0; i < regions.size(); i++) {
            String id = regions.get(i).id + "";
            String name = regions.get(i).name;
            listProvince.add(new SpinnerOption(id, name));
            List<Region> cities = regions.get(i).cityData;
            List<SpinnerOption> cityOptions = new ArrayList<>();
            cityOptions.add(new SpinnerOption("0", "选择专家城市"));
            for (int j = 0; j < cities.size(); j++) {
                String cityId = cities.get(j).id + "";
                String cityName = cities.get(j).name;
                cityOptions.add(new SpinnerOption(cityId, cityName));
            }
            mapCity.put(id, cityOptions);
        }
        adapterProvince = new ArrayAdapter<SpinnerOption>(this, spinnerDropdownStyle, listProvince);
        spnAuthorProvince.setAdapter(adapterProvince);
        spnAuthorProvince.setSelection(0, true);
        spnAuthorProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The province value selects the city list from mapCity, and the city is reset to
                // that list's first entry, the placeholder "0". For example, position 0 gives "0",
                // which maps to the one-entry placeholder list.
                currentProvince = listProvince.get(position).getValue();
                adapterCity = new ArrayAdapter<SpinnerOption>(InformationSearchActivity.this, spinnerDropdownStyle, mapCity.get(currentProvince));
                spnAuthorCity.setAdapter(adapterCity);
                spnAuthorCity.setSelection(0, true);
                currentCity = mapCity.get(currentProvince).get(0).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Until a province is picked, the city spinner shows only the placeholder list.
        adapterCity = new ArrayAdapter<>(this, spinnerDropdownStyle, mapCity.get("0"));
        spnAuthorCity.setAdapter(adapterCity);
        spnAuthorCity.setSelection(0, true);
        spnAuthorCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current province's list, which is the same list adapterCity
                // was built from.
                currentCity = mapCity.get(currentProvince).get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Builds the type options from data: the placeholder "0" first, then each type id as a string
     * value.
     */
    private void initAuthorTypeSpinner(int status, String msg, String data) {
        ArrayList<AuthorType> authorTypes = JSONUtils.fromJson(data, new TypeToken<ArrayList<AuthorType>>() {
        });
        listType = new ArrayList<>();
        listType.add(new SpinnerOption("0", "选择专家流派"));
        for (int i = 0; i < authorTypes.size(); i++) {
            String id = authorTypes.get(i).id + "";
            String name = authorTypes.get(i).name;
            listType.add(new SpinnerOption(id, name));
        }
        adapterType = new ArrayAdapter<SpinnerOption>(this, spinnerDropdownStyle, listType);
        spnAuthorType.setAdapter(adapterType);
        spnAuthorType.setSelection(0, true);
        spnAuthorType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentType = listType.get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClicked() {
        // The result carries the three selected values under author_province, author_city and
        // author_type, with result code 0.
        Intent intent = new Intent();
        intent.putExtra("author_province", currentProvince);
        intent.putExtra("author_city", currentCity);
        intent.putExtra("author_type", currentType);
        setResult(0, intent);
        finish();
    }

    @OnClick(R.id.btn_reset)
    public void onResetClicked() {
        // City is not set here directly. When the province selection changes, its listener swaps
        // in the placeholder city list and sets currentCity to "0". If the province was already at
        // 0, the city list holds only the placeholder, so currentCity is "0" either way.
        spnAuthorProvince.setSelection(0, true);
        spnAuthorType.setSelection(0, true);
    }

    /**
     * Shape of one region in the JSON: a province with its cities in cityData. Cities reuse this
     * type, and only their id and name are read.
     */
    class Region {
        public int id;
        public String name;
        public List<Region> cityData;
    }

    /**
     * One author type from the JSON; its id becomes the option value.
     */
    class AuthorType {
        public int id;
        public String name;
    }

    {
        this.spinnerDropdownStyle = android.R.layout.simple_spinner_dropdown_item;
    }
}
