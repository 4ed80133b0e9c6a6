package userdata;

/** Stand-in for the user-data education levels the offer wall maps from. */
public enum EducationLevel {other, none, high_school, in_college, some_college, associates, bachelors, masters, doctorate}
