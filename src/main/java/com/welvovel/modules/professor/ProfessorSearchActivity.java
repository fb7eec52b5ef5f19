/*
 * Lets the user pick professor search filters (province, city, type, experience, price range and
 * star rating) and returns them to the caller as Intent extras. linkUiVar binds the views,
 * requests the region and type lists through Api and fills the fixed experience options, while the
 * two callbacks build the remaining spinners from JSON data. Each spinner's listener copies the
 * chosen option's value into a current* field, and submit reads those fields, not the spinners.
 * Every option list starts with a placeholder of value "0", which is also each field's starting
 * value, so an untouched spinner submits "0".
 */
package com.welvovel.modules.professor;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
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

public class ProfessorSearchActivity extends FLActivity {

    @Bind(R.id.spn_author_province)
    Spinner spnAuthorProvince;

    @Bind(R.id.spn_author_city)
    Spinner spnAuthorCity;

    @Bind(R.id.spn_author_type)
    Spinner spnAuthorType;

    @Bind(R.id.spn_experise)
    Spinner spnExperience;


    @Bind(R.id.btn_reset)
    Button btnReset;

    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Bind(R.id.et_begin_price)
    EditText etBeginPrice;

    @Bind(R.id.et_end_price)
    EditText etEndPrice;

    @Bind(R.id.rb_star)
    RatingBar rbStar;


    /**
     * Each option list backs its spinner by position, so index i in a list is position i in that
     * spinner.
     */
    private List<SpinnerOption> listProvince;
    private List<SpinnerOption> listType;
    private List<SpinnerOption> listExperience;
    private Map<String, List<SpinnerOption>> mapCity;

    private ArrayAdapter<SpinnerOption> adapterProvince;
    private ArrayAdapter<SpinnerOption> adapterCity;
    private ArrayAdapter<SpinnerOption> adapterType;
    private ArrayAdapter<SpinnerOption> adapterExperience;

    private String currentProvince = "0";
    private String currentCity = "0";
    private String currentType = "0";
    private String currentExperience = "0";

    /**
     * Each ArrayAdapter gets only this resource, so the same layout serves both the closed spinner
     * and its dropdown rows.
     */
    private int spinnerDropdownStyle = android.R.layout.simple_spinner_dropdown_item;

    /**
     * Gson targets for the JSON lists; cities reuse Region, and their own cityData is never read.
     */
    class Region {
        public int id;
        public String name;
        public List<Region> cityData;
    }

    class AuthorType {
        public int id;
        public String name;
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_professor_search);

        ButterKnife.bind(this);

        // Both requests report back through the callback fields below; the experience spinner
        // needs no server data and is filled right away.
        new Api(authorRegionCallback, this).getAuthorRegionList();
        new Api(authorTypeCallback, this).getAuthorTypeList();

        initExperienceSpinner();
    }

    /**
     * Example: data [{"id":11,"name":"A","cityData":[{"id":1101},{"id":1102}]}] gives provinces
     * ["0","11"] and mapCity {"0":[placeholder], "11":[placeholder,"1101","1102"]}. Each call
     * rebuilds every list and adapter and resets both selections, so a later response replaces an
     * earlier one. status and msg are not used.
     */
    private void initAuthorRegionSpinner(int status, String msg, String data) {
        ArrayList<Region> regions = JSONUtils.fromJson(data, new TypeToken<ArrayList<Region>>(){});

        listProvince = new ArrayList<SpinnerOption>();
        listProvince.add(new SpinnerOption("0", "选择专家省份"));

        List<SpinnerOption> listCity = new ArrayList<SpinnerOption>();
        listCity.add(new SpinnerOption("0", "选择专家城市"));

        // City options per province id; "0" holds the placeholder list
        mapCity = new Hashtable<>();
        mapCity.put("0", listCity);

        for(int i = 0; i < regions.size(); i++) {
            String id = "" + regions.get(i).id;
            String name = regions.get(i).name;
            listProvince.add(new SpinnerOption(id, name));

            List<Region> cities = regions.get(i).cityData;
            List<SpinnerOption> cityOptions = new ArrayList<SpinnerOption>();
            // Each city list starts with the placeholder, so spinner position j matches index j
            // here, which the city listener relies on.
            cityOptions.add(new SpinnerOption("0", "选择专家城市"));

            for(int j = 0; j < cities.size(); j++) {
                String cityId = "" + cities.get(j).id;
                String cityName = cities.get(j).name;
                cityOptions.add(new SpinnerOption(cityId, cityName));
            }

            mapCity.put(id, cityOptions);
        }

        adapterProvince = new ArrayAdapter<>(this, spinnerDropdownStyle, listProvince);
        spnAuthorProvince.setAdapter(adapterProvince);
        spnAuthorProvince.setSelection(0, true);
        spnAuthorProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a province swaps in that province's city list. In the example,
                // position 1 sets currentProvince to "11" and loads [placeholder,"1101","1102"].
                // The "0" entry in mapCity keeps this lookup working when the placeholder province
                // is chosen.
                currentProvince = listProvince.get(position).getValue();

                adapterCity = new ArrayAdapter<>(ProfessorSearchActivity.this,
                        spinnerDropdownStyle,
                        mapCity.get(currentProvince));

                spnAuthorCity.setAdapter(adapterCity);

                spnAuthorCity.setSelection(0, true);

                // currentCity is reset here directly rather than through the city listener, so it
                // never keeps a city from the previous province.
                currentCity = mapCity.get(currentProvince).get(0).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adapterCity = new ArrayAdapter<>(this, spinnerDropdownStyle, mapCity.get("0"));
        spnAuthorCity.setAdapter(adapterCity);
        spnAuthorCity.setSelection(0, true);
        spnAuthorCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads through currentProvince rather than through a stored list; with province
                // "11", position 2 gives "1102".
                currentCity = mapCity.get(currentProvince).get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Follows the region spinner's pattern without the nested lists: a placeholder "0" comes
     * first, then one option per type, with each int id turned into a string.
     */
    private void initAuthorTypeSpinner(int status, String msg, String data) {
        ArrayList<AuthorType> authorTypes = JSONUtils.fromJson(data, new TypeToken<ArrayList<AuthorType>>(){});

        listType = new ArrayList<SpinnerOption>();
        listType.add(new SpinnerOption("0", "选择专家流派"));


        for(int i = 0; i < authorTypes.size(); i++) {
            String id = "" + authorTypes.get(i).id;
            String name = authorTypes.get(i).name;
            listType.add(new SpinnerOption(id, name));
        }

        adapterType = new ArrayAdapter<>(this, spinnerDropdownStyle, listType);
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

    /**
     * Fixed options; the first real entry carries value "5" and the last carries "1".
     */
    private void initExperienceSpinner() {
        listExperience = new ArrayList<SpinnerOption>();
        listExperience.add(new SpinnerOption("0", "选择经验值"));
        listExperience.add(new SpinnerOption("5", "3000以上"));
        listExperience.add(new SpinnerOption("4", "1001-3000"));
        listExperience.add(new SpinnerOption("3", "501-1000"));
        listExperience.add(new SpinnerOption("2", "200-500"));
        listExperience.add(new SpinnerOption("1", "200以下"));

        adapterExperience = new ArrayAdapter<>(this, spinnerDropdownStyle, listExperience);
        spnExperience.setAdapter(adapterExperience);
        spnExperience.setSelection(0, true);
        spnExperience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentExperience = listExperience.get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the region spinners on success, and also from a cached response delivered through
     * onResponse. onFailure does nothing here beyond the base class.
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

            // Cached responses fill the spinner as well
            if(isCache) {
                initAuthorRegionSpinner(status, msg, data);
            }
        }
    };

    /**
     * Same wiring as the region callback, but it feeds the type spinner.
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

            if(isCache) {
                initAuthorTypeSpinner(status, msg, data);
            }
        }
    };

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClicked() {
        // Price texts are sent exactly as typed, possibly empty, with no parsing.
        String beginPrice = etBeginPrice.getText().toString();
        String endPrice = etEndPrice.getText().toString();
        float estimateGrade = rbStar.getRating();

        Intent intent = new Intent();
        intent.putExtra("author_province", currentProvince);
        intent.putExtra("author_city", currentCity);
        intent.putExtra("author_type", currentType);
        intent.putExtra("experise", currentExperience);
        intent.putExtra("price_begin", beginPrice);
        intent.putExtra("price_end", endPrice);
        // The float rating is sent as text, e.g. 3.5 becomes "3.5" and 0 becomes "0.0".
        intent.putExtra("estimate_grade", "" + estimateGrade);

        // Result code 0, with the filters under the keys above as extras.
        setResult(0, intent);
        finish();
    }

    @OnClick(R.id.btn_reset)
    public void onResetClicked() {
        // Resets by moving each spinner to position 0 and letting its listener rewrite the
        // current* field; the province listener then also returns the city spinner to its
        // placeholder and currentCity to "0".
        spnAuthorProvince.setSelection(0, true);
        spnAuthorType.setSelection(0, true);
        spnExperience.setSelection(0, true);

        etBeginPrice.setText("");
        etEndPrice.setText("");
        rbStar.setRating(0);
    }
}
