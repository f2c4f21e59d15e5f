package com.rennetia.scnews.entiy;

/**
 * A city of assets/city.json.
 */
public class CityInfoEntity {
    /**
     * Field names must match the keys in assets/city.json.
     */
    public String name;
    public String cityCode;
    /** Region code sent with the city news request. */
    public String targetCode;
    /** Key of the city's header image. */
    public String cityImage;
}
