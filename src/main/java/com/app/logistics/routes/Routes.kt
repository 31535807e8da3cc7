/*
 * Route path constants shared by @Route annotations and Navigation. ARouter treats the first path
 * segment as the group, so most routes fall into the "app" or "page" groups.
 */
package com.app.logistics.routes

const val ROUTE_LOGIN = "/app/login/"
/**
 * Navigation.navigate sends any needLogin request here when the user is not logged in.
 */
const val ROUTE_LOGIN_DISPATCHER = "/app/loginDispatcher"
const val ROUTE_CONFIRM_ORDER = "/page/confirmOrderPage"
const val ROUTE_GOODS_DETAIL = "/page/good_detail"
const val ROUTE_FARM = "/app/farmActivity"
const val ROUTE_LIVE_HOME = "/page/liveHome"
const val ROUTE_ORDER_TYPES = "/page/orderContainerView"
const val ROUTE_CUSTOMER = "/app/pageCustomer"
const val ROUTE_MESSAGE_CENTER = "/page/messageCenter"
const val ROUTE_RECEIPT_ADDRESS = "/app/receiptAddress"
const val ROUTE_CHOOSE_RECEIPT_ADDRESS = "/app/chooseReceiptAddress"
const val ROUTE_CHOOSE_ADDRESS = "/app/chooseAddress"
const val ROUTE_ADDRESS_LIST = "/page/addressListView"
const val ROUTE_COLLECT = "/page/collectListView"
const val ROUTE_ADD_PAGE = "/page/addAddress"
/**
 * This has the same value as ROUTE_ADD_PAGE, so adding and editing an address open one page, and
 * the extras decide which mode it shows.
 */
const val ROUTE_EDIT_ADDRESS = "/page/addAddress"
const val ROUTE_CONVERSATION = "app/pageCustomerConversation"
const val ROUTE_VIP_RECORD = "/page/vipRecord"
const val ROUTE_ZZ_RECORD = "/page/my/Integral"
const val ROUTE_PERSONAL_CENTER = "/page/personalInfo"
const val ROUTE_SETTINGS = "/app/selfSettings"
/**
 * Both web routes receive "title" and "url" string extras from Navigation.
 */
const val ROUTE_NORMAL_WEB = "/app/normalWeb"
const val ROUTE_WEB = "/app/web"
const val ROUTE_PREFERRED_CONTAINER = "/app/preferredContainer"
const val ROUTE_FEEDBACK = "/page/feedback"
const val ROUTE_ABOUT = "/page/aboutUs"
const val ROUTE_INVOICE_CONTAINER = "/page/invoiceContainer"
const val ROUTE_SHOPPING_CART = "/app/trolleyList"
const val ROUTE_FLUTTER = "/app/flutterMain"
const val ROUTE_APPLY_IN = "/page/applyIn"
const val ROUTE_CHOOSE_IMAGE = "/app/chooseImage"
const val ROUTE_SEARCH = "/page/search"
/**
 * PhotoPreviewActivity reads "imgUrls" and "index" from its extras. Callers opening a preview must
 * supply those keys.
 */
const val ROUTE_PHOTO_PREVIEW = "/app/previewImage"
const val ROUTE_SUB_NOTICE = "/app/subNotice"
const val ROUTE_READER = "/app/reader"
const val ROUTE_FARM_CONTAINER = "/page/farmContainerView"
const val ROUTE_FARM_SUB_LIVE = "/page/farmLiveDetailView"
const val ROUTE_CREATE_PLAY_STRATEGY = "/page/farmCreatePlayStrategyView"
const val ROUTE_MY_SHOP = ""
