/*
 * Gson parses a customer's points JSON into this class, which the app reads through the
 * PointDetail interface, with the raw nullable history exposed as PointHistory values.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.PointDetail
import com.dramebex.mnjdigital.core.entity.PointHistory

data class PointDetailResponse(
	@SerializedName("customer_no")
	override val customerNo: String,
	@SerializedName("mnj_points")
	override val points: Int,
	@SerializedName("point_multiply_value")
	override val pointMultiplyValue: Int,
	@SerializedName("min_redeem")
	override val minRedeem: Int,
	@SerializedName("trimConditions")
	override var trimConditions: String,
	@SerializedName("points_history")
	val _histories: List<PointHistoryResponse>?
) : PointDetail {

	/**
	 * Computed on each read by returning points unchanged.
	 */
	override val pointsToRupiah: Int
		get() = points

	/**
	 * A null or absent points_history gives an empty list, so callers never get null; List
	 * covariance lets PointHistoryResponse items stand as PointHistory.
	 */
	override val histories: List<PointHistory>
		get() = _histories ?: emptyList()
}
