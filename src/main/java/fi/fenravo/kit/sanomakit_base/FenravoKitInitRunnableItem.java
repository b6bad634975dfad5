/*
 * Work hooked into FenravoKit initialization; doAtInit runs on a background thread.
 */
package fi.fenravo.kit.sanomakit_base;

public interface FenravoKitInitRunnableItem {
    void doAtInit();

}
