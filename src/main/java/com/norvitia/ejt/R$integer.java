/*
 * Maps integer resource names to ids; the numbers are ids, not values.
 */
package com.norvitia.ejt;

public final class R$integer {
    public static final int default_rect_max = 2131296258;
    public static final int default_rect_progress = 2131296257;
    public static final int slide_animation_duration = 2131296256;
}
