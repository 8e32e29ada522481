/*
 * Shows a searchable list of administrative areas and returns the row the user picks to the
 * calling screen as an activity result. The intent extras choose the level: with none it loads
 * provinces, with a province it loads districts, and so on down to villages. Each fetch runs on
 * the io scheduler and delivers on the main thread, maps the response into label pairs kept in
 * allItems, and installs a new SelectAreaAdapter. Typing in the search field rebuilds the adapter
 * from a filtered copy of allItems, and tapping a row puts both pair values into the result and
 * finishes.
 */
package com.dramebex.mnjdigital.feature.select_area

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.District
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.Province
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.SubDistrict
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.ZipCode
import com.dramebex.mnjdigital.datasources.remote.call.FetchDistrictCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchProvinceCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchSubDistrictCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchVillageCall

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import kotlin.Pair

class SelectAreaActivity : BaseViewActivity(), TextWatcher {

    override val layoutResId: Int
        get() = R.layout.activity_select_area

    /**
     * Every row for the loaded level as (label, secondary label), kept unfiltered so that clearing
     * the search restores the full list; only village rows fill the second value.
     */
    private var allItems: List<Pair<String?, String?>> = emptyList()

    /**
     * Read from the SELECTED_CURRENT extra and passed to each adapter, which shows the check mark
     * on the row whose first value equals it.
     */
    private var selectedCurrent: String? = null

    /**
     * The fetch result is posted to the main thread, so it can only arrive after this method
     * returns; showing the progress bar after starting the fetch still comes before applyAdapter
     * hides it.
     */
    override fun contentViewCreated() {
        setupToolbar()
        fetchDataArea()
        setupRecyclerView()
        showProgress()
        setupFilter()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.selectRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.selectRecyclerView).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun setupFilter() {
        findViewById<TextInputEditText>(R.id.edt_search_select_address).addTextChangedListener(this)
    }

    /**
     * The title and back views are looked up inside the toolbar view, and the title text comes
     * from the ACTIVITY_TITLE extra.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar)
        val title = toolbar.findViewById<TextView>(R.id.title)
        val back = toolbar.findViewById<View>(R.id.back)
        title.text = intent.getStringExtra(ACTIVITY_TITLE)
        back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun showProgress() {
        findViewById<ProgressBar>(R.id.progressBar7).visibility = View.VISIBLE
    }

    private fun dismissProgress() {
        findViewById<ProgressBar>(R.id.progressBar7).visibility = View.GONE
    }

    /**
     * A level is used only when every broader level is also present. For example, with
     * SELECTED_PROVINCE and SELECTED_SUB_DISTRICT set but no SELECTED_DISTRICT, the first two
     * checks fail and districts of that province are loaded.
     */
    private fun fetchDataArea() {
        selectedCurrent = intent.getStringExtra(SELECTED_CURRENT)
        val selectedProvince = intent.getStringExtra(SELECTED_PROVINCE)
        val selectedDistrict = intent.getStringExtra(SELECTED_DISTRICT)
        val selectedSubDistrict = intent.getStringExtra(SELECTED_SUB_DISTRICT)
        // The most specific level that was passed in decides which list is loaded
        if (selectedSubDistrict != null && selectedDistrict != null && selectedProvince != null) {
            fetchVillage(
                province = selectedProvince,
                district = selectedDistrict,
                subDistrict = selectedSubDistrict
            )
        } else if (selectedDistrict != null && selectedProvince != null) {
            fetchSubDistrict(selectedProvince, selectedDistrict)
        } else if (selectedProvince != null) {
            fetchDistrict(selectedProvince)
        } else {
            fetchProvince()
        }
    }

    /**
     * Uses a fixed message when the throwable has none; dismissProgress runs only from
     * applyAdapter, so the progress bar stays visible after a failure.
     */
    private fun failedToFetchSelectArea(reason: Throwable) {
        showSnackbarAlert(reason.localizedMessage ?: "Gagal memperoleh data area")
    }

    /**
     * The call object serves as the Callable run on the io scheduler, while map runs on the main
     * thread after observeOn; a null schema or data makes the !! throw, and that goes to the error
     * callback.
     */
    private fun fetchProvince() {
        Single.fromCallable(FetchProvinceCall())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                it.outputSchema!!.data!!
            }
            .subscribe(
                {
                    provinceFetched(it)
                },
                {
                    failedToFetchSelectArea(it)
                }
            )
    }

    /**
     * Province, district and sub-district rows carry only the name, so their second value is null
     * and the second label shows empty.
     */
    private fun provinceFetched(provinces: List<Province>) {
        allItems = provinces.map {
            Pair(it.name, null)
        }
        applyAdapter(
            SelectAreaAdapter(
            items = allItems,
            selected = selectedCurrent,
            onSelected = ::areaSelected
        ))
    }

    /**
     * Same pipeline as fetchProvince, with the selected province passed to the call.
     */
    private fun fetchDistrict(province: String) {
        Single.fromCallable(FetchDistrictCall(province = province))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                it.outputSchema!!.data!!
            }
            .subscribe(
                {
                    districtFetched(it)
                },
                {
                    failedToFetchSelectArea(it)
                }
            )
    }

    private fun districtFetched(districts: List<District>) {
        allItems = districts.map {
            Pair(it.name, null)
        }
        applyAdapter(SelectAreaAdapter(
            items = allItems,
            selected = selectedCurrent,
            onSelected = ::areaSelected
        ))
    }

    /**
     * Same pipeline, narrowed by both the province and the district.
     */
    private fun fetchSubDistrict(province: String, district: String) {
        Single.fromCallable(FetchSubDistrictCall(province = province, district = district))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                it.outputSchema!!.data!!
            }
            .subscribe(
                {
                    subDistrictFetched(it)
                },
                {
                    failedToFetchSelectArea(it)
                }
            )
    }

    private fun subDistrictFetched(subDistricts: List<SubDistrict>) {
        allItems = subDistricts.map {
            Pair(it.name, null)
        }
        applyAdapter(SelectAreaAdapter(
            items = allItems,
            selected = selectedCurrent,
            onSelected = ::areaSelected
        ))
    }

    private fun fetchVillage(province: String, district: String, subDistrict: String) {
        Single.fromCallable(
            FetchVillageCall(
                province = province,
                district = district,
                subDistrict = subDistrict
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                it.outputSchema!!.data!!
            }
            .subscribe(
                {
                    villageFetched(it)
                },
                {
                    failedToFetchSelectArea(it)
                }
            )
    }

    /**
     * Village rows pair the village name with the ZipCode entry's name, and both values reach the
     * caller when a row is tapped.
     */
    private fun villageFetched(villages: List<ZipCode>) {
        allItems = villages.map {
            Pair(it.villageName, it.name)
        }
        applyAdapter(SelectAreaAdapter(
            items = allItems,
            selected = selectedCurrent,
            onSelected = ::areaSelected
        ))
    }

    /**
     * The whole adapter is replaced instead of updated in place, and the progress bar is hidden,
     * so both a finished load and each filter keystroke end with it gone.
     */
    private fun applyAdapter(adapter: SelectAreaAdapter) {
        findViewById<RecyclerView>(R.id.selectRecyclerView).adapter =
            adapter
        dismissProgress()
    }

    /**
     * The caller reads the label under RESULT_SELECTED_AREA_FIRST and the second value under
     * RESULT_SELECTED_AREA_SECOND; the second value is null for every level except villages.
     */
    private fun areaSelected(selectedArea: Pair<String?, String?>) {
        val intent = Intent()
        intent.putExtra(RESULT_SELECTED_AREA_FIRST, selectedArea.first)
        intent.putExtra(RESULT_SELECTED_AREA_SECOND, selectedArea.second)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun afterTextChanged(s: Editable?) { }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    /**
     * Reads the search field's current text rather than s. Whitespace-only text counts as blank
     * and restores every row. Otherwise rows are kept when their lowercased first value contains
     * the lowercased query under the default locale, so typing "band" keeps "Bandung" and
     * "Kabupaten Bandung".
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (findViewById<TextInputEditText>(R.id.edt_search_select_address).text.toString().isBlank()) {
            applyAdapter(SelectAreaAdapter(allItems, selectedCurrent, ::areaSelected))
        } else {
            val filtered = allItems.filter {
                it.first!!.lowercase(Locale.getDefault()).contains(findViewById<TextInputEditText>(R.id.edt_search_select_address).text.toString().lowercase(
                    Locale.getDefault()))
            }
            applyAdapter(SelectAreaAdapter(filtered, selectedCurrent, ::areaSelected))
        }
    }

    /**
     * Extra keys used both for the caller's input and for the result this screen sends back.
     */
    companion object {
        const val ACTIVITY_TITLE = "ACTIVITY_TITLE"
        const val SELECTED_PROVINCE = "SELECTED_PROVINCE"
        const val SELECTED_DISTRICT = "SELECTED_DISTRICT"
        const val SELECTED_SUB_DISTRICT = "SELECTED_SUB_DISTRICT"
        const val SELECTED_CURRENT = "SELECTED_CURRENT"
        const val RESULT_SELECTED_AREA_FIRST = "RESULT_SELECTED_AREA_FIRST"
        const val RESULT_SELECTED_AREA_SECOND = "RESULT_SELECTED_AREA_SECOND"
    }
}
