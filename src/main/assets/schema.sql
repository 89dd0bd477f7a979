CREATE TABLE news (_id INTEGER PRIMARY KEY AUTOINCREMENT, nID INTEGER, secID INTEGER, nTitle TEXT, nSummary TEXT, nDate TEXT, nImgPath TEXT);
CREATE TABLE teamstables (_id INTEGER PRIMARY KEY AUTOINCREMENT, teamID INTEGER, team_name TEXT, team_logo TEXT, played NUMERIC, points NUMERIC, leagueID INTEGER, for NUMERIC, against NUMERIC, won NUMERIC, lost NUMERIC, drawn NUMERIC, orderTeam NUMERIC);
CREATE TABLE league (_id INTEGER PRIMARY KEY AUTOINCREMENT, leagueID INTEGER, league TEXT);
CREATE TABLE fixtures (_id INTEGER PRIMARY KEY AUTOINCREMENT, fixturesID INTEGER, leagueID INTEGER, teamName1 TEXT, teamName2 INTEGER, matchDate TEXT, matchTime TEXT, fatehLand INTEGER, goalsTeam1 INTEGER, goalsTeam2 INTEGER);
CREATE TABLE teams (teamID INTEGER, team_name TEXT, team_logo TEXT, leagueID INTEGER);
CREATE TABLE pages (_id INTEGER PRIMARY KEY, textPage TEXT);
CREATE TABLE ourApps (_id INTEGER PRIMARY KEY, appName TEXT, appLink TEXT, appIcon TEXT);
CREATE TABLE comments (_id INTEGER PRIMARY KEY, commenterName TEXT, commentText TEXT, commTime TEXT, commDeviceId TEXT, nID INTEGER);
INSERT INTO pages (_id, textPage) VALUES (2, '<p>تطبيق <b>نادي الفتح</b> لمحبي النادي: آخر الأخبار، المباريات القادمة والسابقة، وترتيب الدوري، مع إشعار بكل خبر جديد.</p><p><a href="market://details?id=com.dalrarex.alfateh_club">قيّم التطبيق</a></p>');
