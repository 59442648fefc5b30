/*
 * Turns touch gestures on the map into map view changes: a pinch scales and rotates the view live,
 * and when the gesture ends the accumulated scale becomes a whole zoom level. onGestureBegin
 * records the starting angle, span, zoom and rotation that the update and end handlers measure
 * against.
 */
package com.cyratia.activity;

import gestures.GestureListener;

class MapGestureHandler extends GestureListener {
    float scale = 1.0F;
    int startZoom = -1;
    double startRotation;
    double startAngle;
    double lastAngle;
    double startSpan;
    final WayPointMapActivity.MapHandler owner;

    MapGestureHandler(WayPointMapActivity.MapHandler handler) {
        super();
        this.owner = handler;
    }

    @Override
    public void onPress(int x, int y) {
        (new MapPressTask(this, x, y)).launch();
    }

    @Override
    public boolean onGestureEnd(int pointer) {
        double zoom = this.startZoom;
        // log base 2 of the scale gives zoom levels: from zoom 12, a scale of 1.5 gives 12.585,
        // plus 0.6 is 13.185, truncated to 13; a scale of 1.0 gives 12.4, truncated to 12.
        double zoomChange = Math.log(this.scale) / Math.log(2.0D);
        zoom = zoom + zoomChange;
        // round to a whole zoom level, biased in the pinch direction
        double offset;
        if (this.scale > 1.0F) {
            offset = 0.6D;
        } else {
            offset = 0.4D;
        }

        this.owner.outer.mapView.setZoomLevel((int)(zoom + offset));
        this.startZoom = -1;
        return true;
    }

    @Override
    public void onGestureBegin(double angle, double span) {
        this.startAngle = angle;
        this.lastAngle = angle;
        this.startSpan = span;
        this.scale = 1.0F;
        this.startZoom = this.owner.outer.mapView.getZoomLevel();
        this.startRotation = this.owner.outer.mapView.getRotation();
    }

    @Override
    public void onGestureUpdate(double angle, double span) {
        double rotation = Math.toDegrees(this.startAngle - angle);
        this.scale = (float)(span / this.startSpan);
        this.owner.outer.mapView.setScale(this.scale);
        this.lastAngle = angle;
        this.owner.outer.mapView.setRotation((float)(this.startRotation + rotation));
    }

    @Override
    public void onTap(int x, int y) {
        this.owner.outer.mapView.setTilt(0.0F);
    }
}
