/*
 * Supplies two fixed hex-encoded strings through static getters, and declares nothing beyond them
 * on top of its superclass.
 */
package unnamed;

public class BuildConstants extends com.huawei.hianalytics.global.a {
    public static String getHexString() {
        return "b0df1dcca5fda619b6f7f459f2ff8d70ddb7b601592fe29fcae58c028f319b3b12495e67aa5390942a997";
    }


    public static String getHexBlock() {
        return "30820122300d06092a864886f70d01010105000382010f003082010a0282010100c54db230ca0e0f37b105a3cd364dd20c76d3574a781f884aeb7d7548fb33928eaafe7cf9d94b3dcb553bbb9e61821738b359da9f8cf1e9281cfbf84";
    }

}
