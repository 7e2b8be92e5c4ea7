/*
 * Shows one destination on a Tencent map and lets the user hand it to an installed map app for
 * navigation. The destination arrives as a MapNavigateBean extra, or else as separate name,
 * address and coordinate extras. initMap turns it into the camera position, text labels and a pin
 * marker. The shared MapViewModel supplies the map's location source and the last known position
 * used by the locate button, and the navigation button offers installed map apps in a dialog and
 * passes the chosen one, with the stored bean, to MapNavigationHelper.
 */
package com.bratetia.module.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bratetia.library.uikit.DGToast
import com.bratetia.library.uikit.dialog.DGDialogConfig
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.module.map.databinding.MapActivityNavigateBinding
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import kotlin.jvm.JvmStatic

internal class MapNavigateActivity : FragmentActivity() {
    private lateinit var viewModel: MapViewModel
    private lateinit var binding: MapActivityNavigateBinding
    /**
     * Starts empty and is replaced in initMap, which onCreate runs before attaching any click
     * listener, so the navigation dialog reads the bean shown on screen.
     */
    private var navigateBean = MapNavigateBean()

    companion object {
        // Extra key for a whole MapNavigateBean; the KEY_ constants below are read only when this
        // extra is absent.
        const val MAP_NAVIGATE_DATA = "map_navigate_data"

        const val KEY_NAME = "name"
        const val KEY_ADDRESS = "address"
        const val KEY_LONGITUDE = "longitude"
        const val KEY_LATITUDE = "latitude"
        const val KEY_SCALE = "scale"

        @JvmStatic
        fun startMapNavigateActivity(context: Context, bean: MapNavigateBean) {
            val intent = Intent(context, MapNavigateActivity::class.java)
            intent.putExtra(MAP_NAVIGATE_DATA, bean)
            // A context that is not an Activity has no task of its own, so starting an activity from
            // it needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = MapActivityNavigateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Scoped to this activity, so the view model and its location listener outlive
        // configuration changes.
        viewModel =
            ViewModelProvider(this)[MapViewModel::class.java]

        initMap()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.run {
            ivControlBack.setOnClickListener(this@MapNavigateActivity::onBackClicked)
            ivLocation.setOnClickListener(this@MapNavigateActivity::onLocateClicked)
            ivNavigation.setOnClickListener(this@MapNavigateActivity::showMapAppChooser)
        }
    }

    private fun showMapAppChooser(v: View) {
        val list = MapNavigationHelper.getInstalledMapApps(this)
        // A null or empty result ends here with a toast, so the dialog never opens without
        // choices.
        if (list.isNullOrEmpty()) {
            DGToast.showLongToast(this, R.string.map_app_is_empty)
            return
        }
        // Buttons keep the list's order; onMapAppSelected uses the dialog's index to pick the
        // matching entry from list.
        val buttonList = ArrayList<DGDialogConfig.Button>()
        for (item in list) {
            buttonList.add(
                DGDialogConfig.Button(
                    item.first,
                    item.second,
                    Color.BLACK
                )
            )
        }
        DGDialogFragment.create()
            .setMaskClosable(true)
            .setTitle(resources.getString(R.string.map_app_title))
            .setButton(buttonList)
            .setIDGDialogControlListener { index, button, fragment ->
                onMapAppSelected(list, index, button, fragment)
            }
            .build()
            .show(supportFragmentManager, "DGDialogFragment")
    }

    private fun onMapAppSelected(
        list: List<Pair<String, String>>,
        index: Int,
        button: DGDialogConfig.Button,
        fragment: DGDialogFragment
    ) {
        // Only the pair's first value is forwarded as the app choice; every destination field
        // comes from navigateBean.
        val selectedItem = list[index]
        MapNavigationHelper.navigateWithMapApp(
            this,
            selectedItem.first,
            navigateBean.type,
            navigateBean.name,
            navigateBean.latitude,
            navigateBean.longitude
        )
    }

    private fun initMap() {
        TencentMapInitializer.setAgreePrivacy(true)

        // A full bean wins; otherwise one is built from single extras, where a missing coordinate
        // becomes 0.0 and a missing scale 8, so an empty intent centres the camera on latitude 0,
        // longitude 0 at zoom 8.
        var bean = intent.getParcelableExtra(MAP_NAVIGATE_DATA) as MapNavigateBean?
        if (bean == null) {
            bean = MapNavigateBean()
            intent.getStringExtra(KEY_NAME)?.let {
                bean.name = it
            }
            intent.getStringExtra(KEY_ADDRESS)?.let {
                bean.address = it
            }
            bean.longitude = intent.getDoubleExtra(KEY_LONGITUDE, 0.0)
            bean.latitude = intent.getDoubleExtra(KEY_LATITUDE, 0.0)
            bean.scale = intent.getIntExtra(KEY_SCALE, 8)
        }
        navigateBean = bean
        val tencentMap = binding.mapView.map
        val latLng = LatLng(navigateBean.latitude, navigateBean.longitude)

        tencentMap.uiSettings.apply {
            setLogoScale(0.1f)
        }
        // Zoom is applied first and the centre second, each as its own camera move.
        tencentMap.moveCamera(CameraUpdateFactory.zoomTo(navigateBean.scale.toFloat()))
        tencentMap.moveCamera(
            CameraUpdateFactory.newLatLng(latLng)
        )

        // The map activates this source to receive location fixes from the view model.
        tencentMap.setLocationSource(viewModel.locationSource)
        binding.tvName.text = navigateBean.name
        binding.tvAddress.text = navigateBean.address
        // Hides the address row when the address is null or empty.
        binding.tvAddress.visibility =
            if (navigateBean.address.isNullOrEmpty()) View.GONE else View.VISIBLE

        val markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_lbs_loc_nav_pin)
        val marker = tencentMap.addMarker(
            MarkerOptions(latLng).icon(
                markerIcon
            ).clockwise(false)
        )
        // Lifts the info window by half the marker's height, e.g. a 60 px marker gives an offset
        // of -30.
        marker.setInfoWindowOffset(0, -marker.getHeight(this) / 2)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onLocateClicked(view: View) {
        // Does nothing until the view model has stored a successful fix, since lastLatLng stays
        // null until then.
        viewModel.lastLatLng?.let {
            binding.mapView.map.animateCamera(
                CameraUpdateFactory.newLatLng(
                    it
                )
            )
        }
    }

    /**
     * Each lifecycle override forwards the event to the map view before the superclass call, so
     * the view follows the activity from start to destroy.
     */
    override fun onStart() {
        binding.mapView.onStart()
        super.onStart()
    }

    override fun onResume() {
        binding.mapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.mapView.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        binding.mapView.onDestroy()
        super.onDestroy()
    }
}
