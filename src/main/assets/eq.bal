# type|name|parent|left|top|width|height|text|visible|properties
# The code moves the bands and labels to multiples of btnplay's width; Max is the width of the
# equaliser's band level range (-1500 to 1500 mB).
Label|eqlbl1||14.6|0|16|4.5||true|TextSize=10
Label|eqlbl2||31.25|0|16|4.5||true|TextSize=10
Label|eqlbl3||47.9|0|16|4.5||true|TextSize=10
Label|eqlbl4||64.6|0|16|4.5||true|TextSize=10
Label|eqlbl5||81.25|0|16|4.5||true|TextSize=10
Label|eqb1lbl||14.6|4.5|16|4.5||true|TextSize=10
Label|eqb2lbl||31.25|4.5|16|4.5||true|TextSize=10
Label|eqb3lbl||47.9|4.5|16|4.5||true|TextSize=10
Label|eqb4lbl||64.6|4.5|16|4.5||true|TextSize=10
Label|eqb5lbl||81.25|4.5|16|4.5||true|TextSize=10
Custom|eqband1||16.67|9|9.4|73||true|class=com.lannelin.vseekbar;Max=3000
Custom|eqband2||33.33|9|9.4|73||true|class=com.lannelin.vseekbar;Max=3000
Custom|eqband3||50|9|9.4|73||true|class=com.lannelin.vseekbar;Max=3000
Custom|eqband4||66.67|9|9.4|73||true|class=com.lannelin.vseekbar;Max=3000
Custom|eqband5||83.33|9|9.4|73||true|class=com.lannelin.vseekbar;Max=3000
Button|btnclassic||1|82|18.6|8|Classic|true|TextSize=11
Button|btnpop||20.8|82|18.6|8|Pop|true|TextSize=11
Button|btnrock||40.6|82|18.6|8|Rock|true|TextSize=11
Button|btnflat||60.4|82|18.6|8|Flat|true|TextSize=11
Button|eqbtndone||80.2|82|18.6|8|Done|true|TextSize=11
Custom|eqbal||10|91|80|6||true|class=com.lannelin.hseekbar;Max=100
