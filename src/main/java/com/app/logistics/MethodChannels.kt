/*
 * Holds the string names of the Flutter method-channel methods, and two event paths, that the
 * native side uses. Each value must equal, character for character, the name used on the Dart
 * side; otherwise calls go unmatched. Constants here only name calls: their handlers live wherever
 * the channel is served.
 */
package com.app.logistics

object MethodChannels {

    const val METHOD_WEB = "gotoAppWebView"

    const val METHOD_CHOOSE_IMAGE = "chooseImage"

    const val METHOD_SET_ALIAS = "setAlias"

    const val METHOD_DELETE_ALIAS = "deleteAlias"

    const val METHOD_NAME = "logistics_user"

    const val METHOD_LOGOUT = "logout"

    const val METHOD_SHARE_FILE = "shareFile"

    const val METHOD_PAY = "toPay"
    const val METHOD_SEARCH_ADDRESS_MAP = "searchAddressText"
    const val METHOD_CHOOSE_ADDRESS = "chooseAddress"
    const val METHOD_MQTT_MSG = "methodsMqttMsg"
    const val METHODS_SEARCH_ADDRESS_RESULT = "searchAddressResult"

    const val METHOD_LOCATION_PERMISSION = "needLocationPermission";
    const val METHOD_START_LOCATION = "startLocation";
    const val METHOD_END_LOCATION = "endLocation";
    const val METHOD_PLAY_SOUND = "playSound";
    const val METHOD_REFRESH_ORDER = "refreshOrder";
    const val METHOD_REFRESH_TRICYCLE_ORDER = "refreshTricycleOrder";
    const val METHOD_IM_CONVERSATION = "imConversation";
    const val METHOD_PAY_RESULT = "payResult";
    const val METHOD_PRINT = "printOrder";
    const val METHOD_SUBSCRIBE_MQTT = "subscribeMqtt";
    const val METHOD_UNSUBSCRIBE_MQTT = "unsubscribeMqtt";
    const val METHOD_SCAN = "scan";
    const val METHOD_PHOTO_PREVIEW = "photoPreview";
    const val METHOD_TO_CARS_LOCATION = "toCarsLocation";
    /**
     * The value includes a trailing space, and channel matching compares the exact string.
     */
    const val METHOD_UN_READ_NUM = "imUnReadCount ";


    const val METHOD_FILE_INFO = "fileInfo"

    /**
     * Paths start with a slash, while the method names above are bare identifiers.
     */
    const val EVENT_SHARE_FILE_PATH = "/event/shareFile"
    const val EVENT_FILE_PATH = "/event/filePath"


}
