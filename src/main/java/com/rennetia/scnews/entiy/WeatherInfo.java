package com.rennetia.scnews.entiy;

import java.util.List;

/**
 * The weather of one city: its PM2.5 and forecast, today first.
 */
public class WeatherInfo {
    public int pm25;
    /**
     * The underscore name matches the response key; index 0 is today.
     */
    public List<Weather> weather_data;

    public static class BaseWeather {
        public List<WeatherInfo> results;
    }

    public static class Weather {
        public String weather;
        public String temperature;
    }
}
