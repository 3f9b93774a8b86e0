/*
 * Declares asynchronous ticket office queries whose results arrive through
 * TicketOfficeControllerCallback, not return values.
 */
package com.norvitia.ejt.base.controller.ticketoffice;

public interface TicketOfficeControllerInterface {
	
	public void queryTicketOfficeListByType(String ticketType);
	public void queryTicketOfficeDetailById(String ticketOfficeId);
	
	public void queryTicketOfficeListByName(String ticketType,String nameOrAddress);
}
