/*
 * Turns one path of a route-plan result into AMap lines and markers, and keeps a handle to each of
 * them so removeFromMap can take them all off again. The constructor fixes the start and end
 * points from the chosen path. The two setters change only what the next addToMap call draws, so
 * they must come before it. zoomToSpan works from the path itself and does not need the overlay to
 * be drawn.
 */
package app.passenger.core.map;

import android.content.Context;
import android.graphics.Color;

import com.alvirex.passeger.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePlanPath;
import com.amap.api.services.route.DrivePlanStep;
import com.amap.api.services.route.DriveRoutePlanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层: draws one path of a drive plan on the map, a line for each step, the start and end
 * markers and a node marker where each further step begins. Removing before adding keeps the
 * overlay from being drawn twice.
 */
public class DriveRouteOverlay {

    private static final int LINE_COLOR = Color.parseColor("#537edc");
    /**
     * Used in turn by step index, so with three colours the fourth step (i = 3) gets the first
     * colour again.
     */
    private static final int[] COLORFUL_LINE_COLORS = {
            Color.parseColor("#537edc"), Color.parseColor("#31b27a"), Color.parseColor("#f3a83b")};
    /**
     * The same margin is used on all four sides when the camera is fitted in zoomToSpan.
     */
    private static final int PADDING = 50;

    private final AMap aMap;
    private final DrivePlanPath path;
    /**
     * Taken once from the path; addRouteMarkers reuses these points each time it has to recreate a
     * marker.
     */
    private final LatLng startPoint;
    private final LatLng endPoint;

    /**
     * Everything this overlay has added to the map; removeFromMap empties these lists so a later
     * addToMap starts fresh.
     */
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> nodeMarkers = new ArrayList<>();
    private Marker startMarker;
    private Marker endMarker;

    private boolean nodeIconVisible = true;
    private boolean colorfulLine;

    /**
     * The path needs at least one step, and the first and last steps each need at least one point,
     * or these get calls throw.
     */
    public DriveRouteOverlay(Context context, AMap aMap, DriveRoutePlanResult result, int pathIndex) {
        this.aMap = aMap;
        this.path = result.getPaths().get(pathIndex);
        List<DrivePlanStep> steps = path.getSteps();
        List<LatLonPoint> first = steps.get(0).getPolyline();
        List<LatLonPoint> last = steps.get(steps.size() - 1).getPolyline();
        this.startPoint = toLatLng(first.get(0));
        this.endPoint = toLatLng(last.get(last.size() - 1));
    }

    /** 设置节点marker是否显示 */
    public void setNodeIconVisible(boolean visible) {
        // Markers already on the map stay as they are; the flag is read only when addToMap draws
        // the node markers.
        this.nodeIconVisible = visible;
    }

    /**
     * Through (passed-by) points would get their own icons; a drive plan query carries none, so
     * there is nothing to show or hide.
     */
    public void setThroughPointIconVisible(boolean visible) {
    }

    /** Each step in its own colour instead of one colour for the whole line. */
    public void setColorfulLine(boolean colorful) {
        // Like the node flag, this affects only the next addToMap.
        this.colorfulLine = colorful;
    }

    public void addToMap() {
        List<DrivePlanStep> steps = path.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            List<LatLng> points = new ArrayList<>();
            for (LatLonPoint point : steps.get(i).getPolyline()) {
                points.add(toLatLng(point));
            }
            int color = colorfulLine ? COLORFUL_LINE_COLORS[i % COLORFUL_LINE_COLORS.length] : LINE_COLOR;
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(18).color(color)));
            // The first step begins at the start point, which already gets its own marker, so node
            // markers begin with the second step.
            if (i > 0 && nodeIconVisible) {
                nodeMarkers.add(aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dot_location))
                        .position(points.get(0))));
            }
        }
        // Placed after the lines, so the start and end markers are added last.
        addRouteMarkers();
    }

    /** 起点和终点marker; added once, however often it is called. */
    public void addRouteMarkers() {
        // Reset to null by removeFromMap, so after a remove the next call draws the marker again.
        if (startMarker == null) {
            startMarker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dot_location))
                    .position(startPoint));
        }
        if (endMarker == null) {
            endMarker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dot_location))
                    .position(endPoint));
        }
    }

    public void removeFromMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        for (Marker marker : nodeMarkers) {
            marker.destroy();
        }
        nodeMarkers.clear();
        // Nulling each marker after destroy lets addRouteMarkers add a new one on the next
        // addToMap.
        if (startMarker != null) {
            startMarker.destroy();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.destroy();
            endMarker = null;
        }
    }

    /** Moves the camera so the whole route shows. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Uses every point of every step, not just the two ends, so curves that swing wide of the
        // straight line stay in view.
        for (DrivePlanStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(toLatLng(point));
            }
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), PADDING, PADDING, PADDING, PADDING));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
