/*
 * Receives bicycle results: the full station list, or one station with its details.
 */
package com.norvitia.ejt.base.controller.bicycle;

import com.norvitia.ejt.base.model.BicyclePoi;

import java.util.List;

public interface BicycleControllerCallback {

	void onGetPublicBicycleCoorsSuccess(List<BicyclePoi> result);
	void onGetPublicBicycleDetailSuccess(BicyclePoi result);

}
