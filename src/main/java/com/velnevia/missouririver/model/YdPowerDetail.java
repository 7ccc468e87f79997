/*
 * Plain data holder for one metered power device and the room and customer it belongs to; fields
 * are read through getters and written through setters, with no checks or conversion in between.
 */
package com.velnevia.missouririver.model;

public class YdPowerDetail {



        private String address;
        /**
         * Boxed Double, like current and surplus, so a value never set stays null instead of 0;
         * unboxing it into a double throws NullPointerException.
         */
        private Double allPower;
        /**
         * Primitive int, so it reads 0 until something assigns it, and 0 cannot be told apart from
         * "never set".
         */
        private int ammeterType;
        private String checkInDate;
        private Double current;
        private String customerName;
        private String customerPhone;
        private String deviceName;
        private String elecollectorId;
        private String electrifyStatus;
        private String foolrName;
        private String gprs;
        private String id;
        /**
         * Primitive boolean defaulting to false; by JavaBeans naming, the accessor pair
         * isHub()/setHub() forms a bean property called hub, not isHub.
         */
        private boolean isHub;
        private String lastTime;
        private String online;
        private String payMod;
        /**
         * Day, month and output figures, like voltage below, are kept as text; callers must parse
         * them themselves and cope with null or non-numeric strings.
         */
        private String powerDay;
        private String powerMonth;
        private String powerOutput;
        /**
         * Declared as Object, as are share, useCase, wifiName and wifiPassword, so any value type
         * can be stored here; callers must check the type before casting, or a wrong cast fails
         * with ClassCastException.
         */
        private Object powerRate;
        private String roomNo;
        private String roomRentStatus;
        private String scene;
        private Object share;
        private String shareDay;
        private String shareMonth;
        private String smartRentingEnum;
        private String subAmmeterInfo;
        private Double surplus;
        private String type;
        private Object useCase;
        private String uuid;
        private String voltage;
        private String wifi;
        private Object wifiName;
        private Object wifiPassword;

        public String getAddress() {
            return this.address;
        }

        /**
         * Returns the stored Double reference, which is null if no value was ever assigned.
         */
        public Double getAllPower() {
            return this.allPower;
        }

        /**
         * Returns 0 when the field was never assigned, since an int cannot be null.
         */
        public int getAmmeterType() {
            return this.ammeterType;
        }

        public String getCheckInDate() {
            return this.checkInDate;
        }

        public Double getCurrent() {
            return this.current;
        }

        public String getCustomerName() {
            return this.customerName;
        }

        public String getCustomerPhone() {
            return this.customerPhone;
        }

        public String getDeviceName() {
            return this.deviceName;
        }

        public String getElecollectorId() {
            return this.elecollectorId;
        }

        public String getElectrifyStatus() {
            return this.electrifyStatus;
        }

        public String getFoolrName() {
            return this.foolrName;
        }

        public String getGprs() {
            return this.gprs;
        }

        public String getId() {
            return this.id;
        }

        public String getLastTime() {
            return this.lastTime;
        }

        public String getOnline() {
            return this.online;
        }

        public String getPayMod() {
            return this.payMod;
        }

        public String getPowerDay() {
            return this.powerDay;
        }

        public String getPowerMonth() {
            return this.powerMonth;
        }

        public String getPowerOutput() {
            return this.powerOutput;
        }

        /**
         * Hands back the raw Object unchanged; the caller decides what type it is.
         */
        public Object getPowerRate() {
            return this.powerRate;
        }

        public String getRoomNo() {
            return this.roomNo;
        }

        public String getRoomRentStatus() {
            return this.roomRentStatus;
        }

        public String getScene() {
            return this.scene;
        }

        public Object getShare() {
            return this.share;
        }

        public Object getShareDay() {
            return this.shareDay;
        }

        public String getShareMonth() {
            return this.shareMonth;
        }

        public String getSmartRentingEnum() {
            return this.smartRentingEnum;
        }

        public String getSubAmmeterInfo() {
            return this.subAmmeterInfo;
        }

        public Double getSurplus() {
            return this.surplus;
        }

        public String getType() {
            return this.type;
        }

        public Object getUseCase() {
            return this.useCase;
        }

        public String getUuid() {
            return this.uuid;
        }

        public String getVoltage() {
            return this.voltage;
        }

        public String getWifi() {
            return this.wifi;
        }

        public Object getWifiName() {
            return this.wifiName;
        }

        public Object getWifiPassword() {
            return this.wifiPassword;
        }

        /**
         * Reads the isHub flag; it pairs with setHub, so tools that follow bean naming see one
         * property named hub.
         */
        public boolean isHub() {
            return this.isHub;
        }

        /**
         * Each setter stores its argument as given, including null, and replaces any earlier
         * value.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setAllPower(Double allPower) {
            this.allPower = allPower;
        }

        public void setCheckInDate(String checkInDate) {
            this.checkInDate = checkInDate;
        }

        public void setCurrent(Double current) {
            this.current = current;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setElecollectorId(String elecollectorId) {
            this.elecollectorId = elecollectorId;
        }

        public void setElectrifyStatus(String electrifyStatus) {
            this.electrifyStatus = electrifyStatus;
        }

        public void setFoolrName(String foolrName) {
            this.foolrName = foolrName;
        }

        /**
         * Writes the isHub flag; it is named setHub to match the isHub() getter above.
         */
        public void setHub(boolean isHub) {
            this.isHub = isHub;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public void setPayMod(String payMod) {
            this.payMod = payMod;
        }

        public void setPowerDay(String powerDay) {
            this.powerDay = powerDay;
        }

        public void setPowerMonth(String powerMonth) {
            this.powerMonth = powerMonth;
        }

        public void setPowerOutput(String powerOutput) {
            this.powerOutput = powerOutput;
        }

        /**
         * Accepts any object type, so nothing here enforces what kind of value powerRate holds.
         */
        public void setPowerRate(Object powerRate) {
            this.powerRate = powerRate;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public void setRoomRentStatus(String roomRentStatus) {
            this.roomRentStatus = roomRentStatus;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public void setShare(Object share) {
            this.share = share;
        }

        public void setShareDay(String shareDay) {
            this.shareDay = shareDay;
        }

        public void setShareMonth(String shareMonth) {
            this.shareMonth = shareMonth;
        }

        public void setSmartRentingEnum(String smartRentingEnum) {
            this.smartRentingEnum = smartRentingEnum;
        }

        public void setSubAmmeterInfo(String subAmmeterInfo) {
            this.subAmmeterInfo = subAmmeterInfo;
        }

        /**
         * A null argument is stored as is and later returned by getSurplus as null.
         */
        public void setSurplus(Double surplus) {
            this.surplus = surplus;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUseCase(Object useCase) {
            this.useCase = useCase;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setVoltage(String voltage) {
            this.voltage = voltage;
        }

        public void setWifiName(Object wifiName) {
            this.wifiName = wifiName;
        }

        public void setWifiPassword(Object wifiPassword) {
            this.wifiPassword = wifiPassword;
        }




    }
