package fi.fenravo.snap.launch;

/**
 * Animation resource ids. The values are assigned by the resource build, so refer to the fields
 * and never copy the numbers.
 */
public final class R$anim {
    public static int launch_fue_fade_in = 2130772004;
    public static int launch_fue_hold = 2130772006;
}
