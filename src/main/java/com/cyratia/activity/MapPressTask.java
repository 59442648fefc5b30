package com.cyratia.activity;

import tasks.AsyncJob;

class MapPressTask extends AsyncJob {

	MapPressTask(MapGestureHandler handler, int x, int y) {
	}

	@Override
	public void perform() {
	}
}
