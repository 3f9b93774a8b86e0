package com.norvitia.ejt.base.controller.busstop;

import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.base.model.MetroSite;

import java.util.List;

/**
 * Receives each BusstopController result on the UI thread; stop lists arrive empty rather than
 * null on failure, while the bus info and the metro site list arrive null.
 */
public interface BusstopControllerCallback {
	void onQueryBusstopByNameSuccess(final List<Busstop> busstops);
	void onQueryBusstopByAreaSuccess(final List<Busstop> busstops);
	void onQueryBusstopByBuslineSuccess(final List<Busstop> busstops);
	void onQueryBusInfo(final Businfo businfo);
	void onQeuryMetroSite(final List<MetroSite> metroSites);
}
