/*
 * Receives ticket office query results on the UI thread; any argument is null when the request or
 * parsing failed.
 */
package com.norvitia.ejt.base.controller.ticketoffice;

import com.norvitia.ejt.base.model.TicketOffice;

import java.util.List;

public interface TicketOfficeControllerCallback {
	public void onQueryTicketOfficeListByType(List<TicketOffice> ticketofficelist);
	public void onQueryTicketOfficeListByName(List<TicketOffice> ticketofficelist);
	public void onQueryTicketOfficeDetailById(TicketOffice ticketOfficeDetail);
}
