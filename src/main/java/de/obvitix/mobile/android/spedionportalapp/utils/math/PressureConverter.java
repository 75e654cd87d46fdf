/*
 * Converts tyre or air pressures between kilopascal and bar, and rescales a pressure stored at a
 * reference temperature to an actual temperature using absolute (Kelvin) temperatures. Null inputs
 * pass through as null.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.math;

import de.obvitix.mobile.base.utils.round.RoundHelper;

public class PressureConverter {

    /**
     * First celsius then kelvin: 20 °C => 293.15 K
     *
     * ein Bar = 100 kPa
     *
     */

    private final static double ZERO_DEGREE_IN_KELVIN = 273.15;
    private final static double NORMAL_TEMPERATURE_IN_CELSIUS = 20;

    public static Double kiloPascalToBar(Double kiloPascal) {

        if (kiloPascal == null) return null;

        // For example 250 kPa / 100 = 2.5 bar, rounded to two decimals.
        Double bar = kiloPascal / 100;

        return RoundHelper.round(bar, 2);
    }

    public static Double barToKiloPascal(Double bar) {

        if (bar == null) return null;

        // Unlike the reverse conversion, the result is not rounded.
        return bar * 100;
    }

    public static Double denormalisePressure(Double pressure, Double temperatureCelsius) {
        // The reference temperature defaults to 20 °C, which is 293.15 K.
        return denormalisePressure(pressure, temperatureCelsius, NORMAL_TEMPERATURE_IN_CELSIUS);
    }

    /**
     * Scales a pressure normalised to the given normal temperature to the actual temperature.
     */
    public static Double denormalisePressure(Double pressure, Double temperatureCelsius, Double normalTemperatureCelsius) {

        if (temperatureCelsius == null || pressure == null || normalTemperatureCelsius == null) {
            return null;
        }

        double temperatureKelvin = celsiusToKelvin(temperatureCelsius);

        // Pressure scales by the ratio of absolute temperatures; e.g. 8.0 bar at 0 °C gives 8.0 *
        // 273.15 / 293.15, about 7.45.
        double denormalisedPressure = (pressure * temperatureKelvin) / (celsiusToKelvin(normalTemperatureCelsius));

        return RoundHelper.round(denormalisedPressure, 1);
    }

    public static double celsiusToKelvin(double temp) {
        return temp + ZERO_DEGREE_IN_KELVIN;
    }
}
