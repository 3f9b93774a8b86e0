/*
 * Starts bicycle station queries; both methods return nothing directly.
 */
package com.norvitia.ejt.base.controller.bicycle;

import com.norvitia.ejt.base.model.BicyclePoi;

public interface BicycleControllerInterface {

	void getPulicBicycleCoorsFromServer();

	void getPublicBicycleDetailFromServer(BicyclePoi poi);
}
