/*
 * Declares a service type that adds nothing to its parent service class and inherits its behavior
 * unchanged.
 */
package net.dortero.swc.android;

import com.renrero.lib.RenreRoService;

public class DorteRoService extends RenreRoService {
}
