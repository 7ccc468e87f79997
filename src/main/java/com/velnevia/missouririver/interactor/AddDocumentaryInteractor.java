/*
 * Supplies option lists for pickers. analysisFollowUser turns a raw value into User objects, and
 * getFollowUsersName extracts their names. addDocumentary submits the whole form as strings.
 */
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

    void addDocumentary(String name, String sex, String tel, String from, String priority, String date, String areaDemand, String minMoney, String maxMoney, String people, String userType, String followUser, String remark, String demand, String lease, String appointmentDate, String appointmentTime);
}
