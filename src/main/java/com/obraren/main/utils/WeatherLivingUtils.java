/*
 * Maps a living-index type and its content code to a drawable resource, and can set that icon on
 * an ImageView. Types 1, 2, 4 and 5 choose an icon from the content code. Type 3 always uses
 * ic_uv. Any unlisted type or code falls back to life_comfort_normal.
 */
package com.obraren.main.utils;

import android.widget.ImageView;

import com.obraren.main.R;

public class WeatherLivingUtils {
	public static int getWeatherLiveingIconResIdByType(int type, String content) {
		int drawableId;

		switch (type) {

			case 1:
				// content must be non-null in this branch and in the type 2, 4 and 5 branches,
				// because a switch on a null String throws NullPointerException.
				switch (content) {
					case "0":
					case "1":
					case "2":
					case "3":
						drawableId = R.drawable.dressing_hot;
						break;
					case "4":
					case "5":
						drawableId = R.drawable.dressing_warm;
						break;
					case "6":
					case "7":
					case "8":
						drawableId = R.drawable.dressing_cold;
						break;
					default:
						drawableId = R.drawable.life_comfort_normal;
						break;
				}

				break;

			case 2:
				switch (content) {
					case "0":
					case "1":
						drawableId = R.drawable.cold_not_easy;
						break;
					case "2":
					case "3":
						drawableId = R.drawable.cold_easy;
						break;
					default:
						drawableId = R.drawable.life_comfort_normal;
						break;
				}
				break;

			case 3:
				drawableId = R.drawable.ic_uv;
				break;

			case 4:
				switch (content) {
					case "0":
					case "1":
						drawableId = R.drawable.wash_car;
						break;
					case "2":
					case "3":
						drawableId = R.drawable.no_wash_car;
						break;
					default:
						drawableId = R.drawable.life_comfort_normal;
						break;
				}

				break;

			case 5:
				// Codes 4 and 5 map to comfortable; 3, 6 and 7 map to normal; 0 to 2 and 8 to 13
				// map to uncomfortable.
				switch (content) {
					case "0":
					case "1":
					case "2":
					case "8":
					case "9":
					case "10":
					case "11":
					case "12":
					case "13":
						drawableId = R.drawable.uncomfortable;
						break;

					case "4":
					case "5":
						drawableId = R.drawable.comfortable;
						break;

					case "3":
					case "6":
					case "7":
						drawableId = R.drawable.normal;
						break;
					default:
						drawableId = R.drawable.life_comfort_normal;
						break;
				}

				break;

			default:
				drawableId = R.drawable.life_comfort_normal;
				break;
		}

		return drawableId;
	}


	public static void setWeatherLiveingImageResourceByType(ImageView imageView, int type, String content) {
		// A null view turns the call into a no-op.
		if (imageView == null) {
			return;
		}

		imageView.setImageResource(getWeatherLiveingIconResIdByType(type, content));
	}
}
