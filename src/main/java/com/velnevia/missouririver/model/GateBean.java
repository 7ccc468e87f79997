/*
 * Describes one gateway: its id, install address, gateway value, communication status and a
 * GeneralInfo block. It is the element type of DataBean.gateways_list and
 * FloorWithLockBean.gateway_list. Its toString is what appears when those lists are printed.
 */
package com.velnevia.missouririver.model;

public class GateBean {

    private String gateway_id;
    private String install_addr;
    private String gateway;
    /**
     * communication_status is free text with no checks here, so callers must compare it against
     * whatever codes they expect.
     */
    private String communication_status;
    private GeneralInfo general_info;

    @Override
    public String toString() {
        // general_info is printed through its own toString, or as null when it is unset.
        return "GateBean{" +
                "gateway_id='" + gateway_id + '\'' +
                ", install_addr='" + install_addr + '\'' +
                ", gateway='" + gateway + '\'' +
                ", communication_status='" + communication_status + '\'' +
                ", general_info=" + general_info +
                '}';
    }

    public String getGateway_id() {
        return gateway_id;
    }

    public void setGateway_id(String gateway_id) {
        this.gateway_id = gateway_id;
    }

    public String getInstall_addr() {
        return install_addr;
    }

    public void setInstall_addr(String install_addr) {
        this.install_addr = install_addr;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getCommunication_status() {
        return communication_status;
    }

    public void setCommunication_status(String communication_status) {
        this.communication_status = communication_status;
    }

    public GeneralInfo getGeneral_info() {
        return general_info;
    }

    public void setGeneral_info(GeneralInfo general_info) {
        this.general_info = general_info;
    }

}
