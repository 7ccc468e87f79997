package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.User;
import java.util.List;

public interface AddDocumentaryInteractor extends BaseInteractor {

    List<String> getSex();

    List<String> getFroms();

    List<String> getPriorities();

    List<String> getUserTypes();

    List<String> getFollowUsers();

    List<String> getDemand();

    List<User> analysisFollowUser(Object value);

    List<String> getFollowUsersName(List<User> users);

    void setUserId(String id);

    void addDocumentary(String name, String sex, String phone, String from, String priorities, String wantedday, String address, String minRent, String maxRent, String headcount, String userType, String unused, String message, String houseType, String length, String date, String time);
}
