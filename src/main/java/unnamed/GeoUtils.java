/*
 * Returns the open-data service address, which is the same URL ApiUrls gives for map details.
 */
package unnamed;

/**
 * The open-data service (datasets, tables and map points), asked by the Method header.
 */
public class GeoUtils {

    /** The open-data service's address, the one that also answers the map's points. */
    public static String getDataServiceUrl() {
        return ApiUrls.getMapDetailUrl();
    }
}
