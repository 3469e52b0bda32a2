/*
 * Fills the trail detail screen's elevation chart and summary texts from the values built by
 * buildElevationProfile, which all arrive in meters. When both extremes are zero, the stats and
 * the chart wrapper are hidden. Otherwise the chart is styled and its axis formatters are chosen
 * from the stored unit preference. The distance, min, max, gain and loss texts are then written in
 * kilometers and meters, or converted to imperial units, and made visible.
 */
package com.syrovik.mvp.traildetail

import android.view.View
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.syrovik.AppConstants
import com.syrovik.R
import com.syrovik.utils.convertMetricToImperial
import com.syrovik.utils.convertMetricToImperialFoot
import com.orhanobut.hawk.Hawk

internal fun TrailDetailActivity.renderElevationProfile(
    entries: ArrayList<Entry>,
    minElevation: Double,
    maxElevation: Double,
    distance: Double,
    gain: Double,
    loss: Double,
) {
    // Zero for both extremes is read as no elevation data, and the distance text is left untouched
    // in this branch.
    if (minElevation == 0.0 && maxElevation == 0.0) {
        binding.textMinHeight.visibility = View.GONE
        binding.textMaxHeight.visibility = View.GONE

        binding.textGain.visibility = View.GONE
        binding.textLoss.visibility = View.GONE

        binding.elevationProfileWrapper.visibility = View.GONE
    } else {
        // The empty label is never shown because the legend is disabled below.
        val dataSet = LineDataSet(entries, "")
        dataSet.setDrawCircles(false)
        dataSet.color = ContextCompat.getColor(this, R.color.colorElevationProfileLine)
        dataSet.fillColor = ContextCompat.getColor(this, R.color.colorElevationProfileFill)
        dataSet.setDrawFilled(true)
        dataSet.lineWidth = resources.getDimension(R.dimen.elevation_profile_path_thickness)
        dataSet.setDrawValues(false)

        binding.lineChart.data = LineData(dataSet)
        binding.lineChart.legend.isEnabled = false
        binding.lineChart.axisRight.isEnabled = false
        binding.lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // The left axis starts at the lowest recorded altitude rather than at a value the chart
        // picks.
        binding.lineChart.axisLeft.axisMinimum = minElevation.toFloat()

        val description = Description()
        // An empty description text keeps the chart from drawing its default description label.
        description.text = ""
        binding.lineChart.description = description

        binding.lineChart.xAxis.setAvoidFirstLastClipping(true)

        // The units preference falls back to metric when nothing is stored under that key, and it
        // is read again for the texts below.
        if (Hawk.get("HAWK_UNITS", AppConstants.unit_metric) == AppConstants.unit_metric) {
            // Entry x values are meters, so 2360 is shown with one decimal as 2.4 km.
            binding.lineChart.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                getString(R.string.kilometers_short, "%.1f".format(value / 1000))
            }
            binding.lineChart.axisLeft.valueFormatter = IAxisValueFormatter { value, _ ->
                getString(R.string.meters, value.toInt().toString())
            }
        } else {
            // Miles are truncated to a whole number by toInt, unlike the one-decimal kilometer
            // labels.
            binding.lineChart.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                getString(R.string.miles_short, convertMetricToImperial((value / 1000).toDouble()).toInt().toString())
            }
            binding.lineChart.axisLeft.valueFormatter = IAxisValueFormatter { value, _ ->
                getString(R.string.foot, "%.1f".format(convertMetricToImperialFoot(value.toDouble())))
            }
        }

        // Triggers a redraw so the new data and formatters take effect.
        binding.lineChart.invalidate()

        if (Hawk.get("HAWK_UNITS", AppConstants.unit_metric) == AppConstants.unit_metric) {
            // Distance is divided by 1000 and shown with two decimals, so 12340 m becomes 12.34.
            binding.textTrailDistance.text = getString(R.string.kilometers, "%.2f".format(distance / 1000))
            // toInt truncates, so 512.8 m is shown as 512.
            binding.textMinHeight.text = getString(R.string.meters, minElevation.toInt().toString())
            binding.textMaxHeight.text = getString(R.string.meters, maxElevation.toInt().toString())
            binding.textGain.text = getString(R.string.meters, gain.toInt().toString())
            binding.textLoss.text = getString(R.string.meters, loss.toInt().toString())
        } else {
            binding.textTrailDistance.text = getString(R.string.miles, "%.2f".format(convertMetricToImperial(distance / 1000)))
            binding.textMinHeight.text = getString(R.string.foot, convertMetricToImperialFoot(minElevation).toInt().toString())
            binding.textMaxHeight.text = getString(R.string.foot, convertMetricToImperialFoot(maxElevation).toInt().toString())
            binding.textGain.text = getString(R.string.foot, convertMetricToImperialFoot(gain).toInt().toString())
            binding.textLoss.text = getString(R.string.foot, convertMetricToImperialFoot(loss).toInt().toString())
        }

        binding.textTrailDistance.visibility = View.VISIBLE
        binding.textMinHeight.visibility = View.VISIBLE
        binding.textMaxHeight.visibility = View.VISIBLE

        binding.textGain.visibility = View.VISIBLE
        binding.textLoss.visibility = View.VISIBLE
    }
}
